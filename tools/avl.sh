#!/usr/bin/env bash
# Makes the security engine's database src/main/assets/avl/d_avl_exh from tools/avl.txt: white
# packages go to t_avl_w(wid, pkg), black APKs to t_avl_b(sign, pkg, vname), where sign is the
# upper-case MD5 of "package_MD5" as AppScanEngine computes it from the APK's upper-case MD5.
set -euo pipefail
cd "$(dirname "$0")/.."
out=src/main/assets/avl/d_avl_exh
mkdir -p "$(dirname "$out")"
rm -f "$out"
{
    echo "CREATE TABLE t_avl_w (wid INTEGER PRIMARY KEY, pkg TEXT UNIQUE);"
    echo "CREATE TABLE t_avl_b (sign TEXT PRIMARY KEY, pkg TEXT, vname TEXT);"
    grep -v '^#' tools/avl.txt | while IFS=$'\t' read -r kind pkg md5 vname; do
        case "$kind" in
            white) echo "INSERT INTO t_avl_w (pkg) VALUES ('$pkg');" ;;
            black)
                sign=$(echo -n "${pkg}_${md5^^}" | md5sum | cut -c1-32)
                echo "INSERT INTO t_avl_b VALUES ('${sign^^}', '$pkg', '$vname');" ;;
        esac
    done
} | sqlite3 "$out"
# The local server offers the same database as an update: the zip (avl/d_avl_exh inside) and
# avlfile.json, the answer to the app's request for it, with the zip's MD5.
data=stubs/localserver-data/avl
mkdir -p "$data"
tmp=$(mktemp -d)
mkdir "$tmp/avl" && cp "$out" "$tmp/avl/"
rm -f "$data/avl_db.zip"
(cd "$tmp" && zip -qX "$OLDPWD/$data/avl_db.zip" avl/d_avl_exh)
rm -rf "$tmp"
md5=$(md5sum "$data/avl_db.zip" | cut -c1-32)
echo "{\"code\":0,\"msg\":\"ok\",\"data\":{\"version\":2,\"downloadurl\":\"http://127.0.0.1:8080/avl/avl_db.zip\",\"md5\":\"$md5\"}}" \
    > "$data/avlfile.json"
