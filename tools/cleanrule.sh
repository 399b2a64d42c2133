#!/usr/bin/env bash
# Makes the junk-clean rules asset src/main/assets/cleanrule161124.dat from tools/cleanrule.txt
# (tab-separated sections "table<TAB>app|junk|ad|apk", as CleanRuleLoader parses them): zipped
# as result.xml, then AES-128-CBC encrypted with the key in mobi.caldador.booster.util.FileAES,
# the 16-byte IV written first.
set -euo pipefail
cd "$(dirname "$0")/.."
key=$(sed -n 's/.*KEY = "\([0-9a-f]*\)".*/\1/p' src/main/java/mobi/caldador/booster/util/FileAES.java)
tmp=$(mktemp -d)
cp tools/cleanrule.txt "$tmp/result.xml"
(cd "$tmp" && zip -qX rule.zip result.xml)
iv=$(openssl rand -hex 16)
mkdir -p src/main/assets
{ echo -n "$iv" | xxd -r -p; openssl enc -aes-128-cbc -K "$key" -iv "$iv" -in "$tmp/rule.zip"; } \
    > src/main/assets/cleanrule161124.dat
rm -rf "$tmp"
