#!/usr/bin/env bash
# Prepares what the photo-service stand-in and its clients need, in <dir>:
#   keystore.p12   the stand-in's self-signed key (password "standin") for the service's host names
#   truststore.p12 that certificate as a trusted entry (password "standin"), for the clients
#   hosts          the host names mapped to <address>, in the jdk.net.hosts.file format
# Idempotent: the key and trust stores are kept when both exist; the hosts file is rewritten.
# Usage: bash stubs/standin/setup.sh <dir> <address>
set -euo pipefail

# Runs a command, showing its output only when it fails.
quiet() { local out; out=$("$@" 2>&1) || { echo "$out" >&2; return 1; }; }

if [ $# -ne 2 ]; then
  echo "usage: $0 <dir> <address>" >&2
  exit 2
fi
dir=$1
address=$2
names="i.instagram.com www.instagram.com instagram.com scontent.cdninstagram.com play.google.com"
pass=standin

mkdir -p "$dir"

if [ ! -s "$dir/keystore.p12" ] || [ ! -s "$dir/truststore.p12" ]; then
  tmp=$(mktemp -d "$dir/.setup.XXXXXX")
  trap 'rm -rf "$tmp"' EXIT
  san=""
  for n in $names; do san="${san:+$san,}dns:$n"; done
  quiet keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=photo service stand-in" -ext "SAN=$san" \
    -storetype PKCS12 -keystore "$tmp/keystore.p12" -storepass "$pass" -keypass "$pass"
  quiet keytool -exportcert -alias standin -keystore "$tmp/keystore.p12" -storepass "$pass" \
    -rfc -file "$tmp/standin.pem"
  quiet keytool -importcert -noprompt -alias standin -file "$tmp/standin.pem" \
    -storetype PKCS12 -keystore "$tmp/truststore.p12" -storepass "$pass"
  # Written aside, then moved in, so a half-written store is never seen.
  mv -f "$tmp/keystore.p12" "$dir/keystore.p12"
  mv -f "$tmp/truststore.p12" "$dir/truststore.p12"
  mv -f "$tmp/standin.pem" "$dir/standin.pem"
fi

# With jdk.net.hosts.file set, every name lookup uses only this file, so localhost is kept too.
{
  for n in $names; do echo "$address $n"; done
  echo "127.0.0.1 localhost"
} > "$dir/hosts.tmp.$$"
mv -f "$dir/hosts.tmp.$$" "$dir/hosts"
