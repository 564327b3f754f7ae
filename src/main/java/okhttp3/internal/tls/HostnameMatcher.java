/*
 * Checks whether a TLS peer's certificate covers the requested host by reading its subject
 * alternative names. verify sends IP-address strings to an exact, case-insensitive comparison
 * against the IP entries (type 7). Every other name goes to the DNS entries (type 2), which
 * matchHostname compares, allowing one leading wildcard label. The SSLSession overload looks only
 * at the first peer certificate and returns false when the session throws SSLException.
 */
package okhttp3.internal.tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class HostnameMatcher implements HostnameVerifier {
    public static final HostnameMatcher INSTANCE = new HostnameMatcher();

    private HostnameMatcher() {
    }

    /**
     * IP entries come first in the result, then DNS entries.
     */
    public static List<String> allSubjectAltNames(X509Certificate x509Certificate) {
        List subjectAltNames = getSubjectAltNames(x509Certificate, 7);
        List subjectAltNames2 = getSubjectAltNames(x509Certificate, 2);
        ArrayList arrayList = new ArrayList(subjectAltNames.size() + subjectAltNames2.size());
        arrayList.addAll(subjectAltNames);
        arrayList.addAll(subjectAltNames2);
        return arrayList;
    }

    /**
     * Each alternative-name entry is a list holding the numeric type followed by the value.
     * Entries shorter than two, of another type, or with a null value are skipped. A certificate
     * without the extension, or one that fails to parse, yields an empty list.
     */
    private static List<String> getSubjectAltNames(X509Certificate x509Certificate, int i) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (!(list == null || list.size() < 2)) {
                    Integer num = (Integer) list.get(0);
                    if (num != null && num.intValue() == i) {
                        String str = (String) list.get(1);
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    private boolean verifyDnsName(String str, X509Certificate x509Certificate) {
        // Only the host is lowercased here, because matchHostname lowercases the pattern itself.
        str = str.toLowerCase(Locale.US);
        for (String altName : getSubjectAltNames(x509Certificate, 2)) {
            if (matchHostname(str, altName)) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyIpAddress(String str, X509Certificate x509Certificate) {
        List<String> altNames = getSubjectAltNames(x509Certificate, 7);
        int size = altNames.size();
        for (int i = 0; i < size; i++) {
            if (str.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean matchHostname(String str, String str2) {
        // Rejects a null or empty name, a leading dot, or a trailing double dot on either side.
        if (str != null && str.length() != 0 && !str.startsWith(".") && !str.endsWith("..") && str2 != null && str2.length() != 0 && !str2.startsWith(".") && !str2.endsWith("..")) {
            // Adding a final dot makes absolute and relative forms equal, so "a.com" and "a.com."
            // both become "a.com.".
            if (!str.endsWith(".")) {
                str = str + '.';
            }
            if (!str2.endsWith(".")) {
                str2 = str2 + '.';
            }
            str2 = str2.toLowerCase(Locale.US);
            if (!str2.contains("*")) {
                return str.equals(str2);
            }
            // Only a "*." prefix with no other asterisk counts as a wildcard. A pattern such as
            // "f*.com" falls through to false.
            if (str2.startsWith("*.") && str2.indexOf(42, 1) == -1) {
                if (str.length() < str2.length()) {
                    return false;
                }
                if ("*.".equals(str2)) {
                    return false;
                }
                // The leading dot is kept, so "*.b.com." becomes ".b.com." and is matched as a
                // suffix.
                str2 = str2.substring(1);
                if (!str.endsWith(str2)) {
                    return false;
                }
                int length = str.length() - str2.length();
                // The wildcard must cover exactly one label. For host "a.b.com.", the prefix "a"
                // contains no dot, so it matches. For "x.a.b.com.", the prefix "x.a" contains a
                // dot, so it fails.
                return length <= 0 || str.lastIndexOf('.', length + -1) == -1;
            }
        }
        return false;
    }

    public boolean verify(String str, X509Certificate x509Certificate) {
        if (Util.verifyAsIpAddress(str)) {
            return verifyIpAddress(str, x509Certificate);
        }
        return verifyDnsName(str, x509Certificate);
    }

    @Override
    public boolean verify(String str, SSLSession sSLSession) {
        try {
            // Only the leaf certificate (index 0) is checked.
            return verify(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
