#!/bin/sh
# Makes the TLS material of the stand-in claims back end (stubs/server) in the directory given:
#   server.p12      the server's key and self-signed certificate, valid for every host name of
#                   stubs/server/hosts (and 127.0.0.1); read by ClaimsServer (-Dstub.keystore)
#   server.crt      that certificate
#   truststore.p12  a trust store holding it, for the app's JVM (-Djavax.net.ssl.trustStore)
# Both stores use the password "changeit". Run by Maven before the tests; never committed.
set -e
out=${1:?usage: make-keystore.sh OUTPUT_DIR}
here=$(cd "$(dirname "$0")" && pwd)
pass=changeit
mkdir -p "$out"
rm -f "$out/server.p12" "$out/server.crt" "$out/truststore.p12"
san=$(awk '$1 == "127.0.0.1" && $2 != "" { printf "%sdns:%s", sep, $2; sep = "," }' "$here/hosts"),ip:127.0.0.1
keytool -genkeypair -noprompt -alias stub-server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=claims-api.example, OU=eClaim stub, O=PeltEdor, C=VN" -ext "SAN=$san" \
    -keystore "$out/server.p12" -storetype PKCS12 -storepass "$pass" -keypass "$pass"
keytool -exportcert -rfc -alias stub-server -keystore "$out/server.p12" -storetype PKCS12 -storepass "$pass" \
    -file "$out/server.crt"
keytool -importcert -noprompt -alias stub-server -file "$out/server.crt" \
    -keystore "$out/truststore.p12" -storetype PKCS12 -storepass "$pass"
