#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (one folder each), then compiles src/main/res with the res/
# of every library: R classes for the app and for each library package (an AAR ships no R of its
# own), and the resource apk that Robolectric loads.
# Usage: aapt.sh <main AAR dir> <test AAR dir> <generated sources dir> <resource apk>
set -euo pipefail
cd "$(dirname "$0")"
aars=$1 test_aars=$2 gen=$3 apk=$4
for f in "$aars"/*.aar "$test_aars"/*.aar; do
  [ -e "$f" ] || continue
  d=${f%.aar}; [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$f")
done
# Nothing to do when no resource is newer than the last apk.
[ -f "$apk" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer "$apk")" ] && exit 0
args=(-S src/main/res) pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" -F "$apk"
