#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build dir>/aar: their classes go to <build dir>/classes, their
# resources are linked with the app's by aapt, which writes R for the app and every library.
set -e
cd "$(dirname "$0")/.."
out=${1:-target}; rm -rf $out/aar-x $out/generated-sources/r; mkdir -p $out/aar-x $out/classes $out/generated-sources/r
res="-S src/main/res"; pkgs=""
for aar in $out/aar/*.aar; do
  d=$out/aar-x/$(basename "$aar" .aar); mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $out/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res="$res -S $d/res"; pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J $out/generated-sources/r -F $out/resources.ap_
