#!/usr/bin/env bash
# Build step (generate-test-resources): makes the stand-in server's TLS key store, a self-signed certificate whose
# SAN lists every host in src/test/hosts, and the trust store the tests and the start command use
# (-Djavax.net.ssl.trustStore=target/stand-in-trust.jks, password changeit). Skips the work when both stores exist
# and are newer than the hosts file.
set -euo pipefail
: "${BASE:?}" "${OUT:?}"
HOSTS="$BASE/src/test/hosts"; KS="$OUT/stand-in-server.jks"; TS="$OUT/stand-in-trust.jks"; PASS=changeit
if [ -f "$KS" ] && [ -f "$TS" ] && [ "$KS" -nt "$HOSTS" ]; then exit 0; fi
mkdir -p "$OUT"; rm -f "$KS" "$TS" "$OUT/stand-in.crt"
SAN="dns:localhost,ip:127.0.0.1"
for h in $(sed 's/#.*//' "$HOSTS" | awk '{for (i = 2; i <= NF; i++) print $i}' | grep -v '^localhost$' | sort -u); do SAN="$SAN,dns:$h"; done
keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in server" \
  -ext "SAN=$SAN" -keystore "$KS" -storetype JKS -storepass "$PASS" -keypass "$PASS" 2>/dev/null
keytool -exportcert -alias stand-in -keystore "$KS" -storepass "$PASS" -file "$OUT/stand-in.crt" 2>/dev/null
keytool -importcert -noprompt -alias stand-in -file "$OUT/stand-in.crt" -keystore "$TS" -storetype JKS -storepass "$PASS" 2>/dev/null
