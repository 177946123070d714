#!/bin/sh
# Genera standin.p12 (clave y certificado autofirmado del stand-in) junto a este script.
set -e
cd "$(dirname "$0")"
SAN=$(awk '$2 != "localhost" {printf "dns:%s,", $2}' hosts)dns:localhost,ip:127.0.0.1
rm -f standin.p12
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 36500 \
  -storetype PKCS12 -keystore standin.p12 -storepass changeit \
  -dname "CN=apps.backend.example, OU=test stand-in, O=fupapp" -ext "SAN=$SAN"
