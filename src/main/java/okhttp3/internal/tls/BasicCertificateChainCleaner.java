/*
 * Rebuilds a peer's certificate list into an ordered path that runs from the leaf certificate up
 * to a trusted certificate. Trusted certificates come from a TrustRootIndex, and intermediates
 * come from the presented list. clean climbs one link at a time, and verifySignedBy checks both
 * the name match and the signature at each step. equals and hashCode depend only on the root
 * index, so two cleaners built over equal indexes compare equal.
 */
package okhttp3.internal.tls;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class BasicCertificateChainCleaner extends CertificateChainCleaner {
    private final TrustRootIndex rootIndex;

    public BasicCertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.rootIndex = trustRootIndex;
    }

    /**
     * Returns true only when the second certificate's subject equals the first's issuer and its
     * public key verifies the first's signature. A signature failure gives false rather than an
     * exception. Passing the same certificate twice tests whether it is self-signed.
     */
    private boolean verifySignedBy(X509Certificate x509Certificate, X509Certificate x509Certificate2) {
        if (!x509Certificate.getIssuerDN().equals(x509Certificate2.getSubjectDN())) {
            return false;
        }
        try {
            x509Certificate.verify(x509Certificate2.getPublicKey());
            return true;
        } catch (GeneralSecurityException unused) {
            return false;
        }
    }

    @Override
    public List<Certificate> clean(List<Certificate> list, String str) throws SSLPeerUnverifiedException {
        Iterator it;
        // The deque is a copy, so removals below leave the caller's list unchanged. removeFirst
        // throws NoSuchElementException if the input list is empty.
        Deque deque = new ArrayDeque(list);
        ArrayList arrayList = new ArrayList();
        arrayList.add((Certificate) deque.removeFirst());
        boolean foundTrustedCertificate = false;
        // At most 9 links are followed before the chain is rejected as too long.
        nextCertificate:
        for (int i = 0; i < 9; i++) {
            X509Certificate x509Certificate = (X509Certificate) arrayList.get(arrayList.size() - 1);
            X509Certificate trustedCert = this.rootIndex.findByIssuerAndSignature(x509Certificate);
            if (trustedCert != null) {
                // The trusted certificate is appended unless the chain still holds only the leaf
                // and the leaf is that trusted certificate, which avoids listing it twice.
                if (arrayList.size() > 1 || !x509Certificate.equals(trustedCert)) {
                    arrayList.add(trustedCert);
                }
                // A self-signed trusted certificate ends the chain.
                if (verifySignedBy(trustedCert, trustedCert)) {
                    return arrayList;
                }
                // A trusted certificate that is not self-signed lets the walk keep climbing. If no
                // further issuer is found later, the chain built so far is still returned instead
                // of failing.
                foundTrustedCertificate = true;
            } else {
                it = deque.iterator();
                while (it.hasNext()) {
                    X509Certificate x509Certificate2 = (X509Certificate) it.next();
                    if (verifySignedBy(x509Certificate, x509Certificate2)) {
                        // The matched intermediate is removed so it cannot be appended a second
                        // time.
                        it.remove();
                        arrayList.add(x509Certificate2);
                        continue nextCertificate;
                    }
                }
                if (foundTrustedCertificate) {
                    return arrayList;
                }
                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + x509Certificate);
            }
        }
        // Reached after nine links without a self-signed trusted certificate and without a dead
        // end.
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + arrayList);
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof BasicCertificateChainCleaner) && ((BasicCertificateChainCleaner) obj).rootIndex.equals(this.rootIndex));
    }

    @Override
    public int hashCode() {
        return this.rootIndex.hashCode();
    }
}
