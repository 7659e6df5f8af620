#!/bin/bash
# 1) unpack AARs copied by maven-dependency-plugin, put their classes on the class path
# 2) run aapt v1 over app res + AAR res: R.java for app + library packages, and resources.ap_
set -euo pipefail
cd "$(dirname "$0")"
T=target
unpack() { # $1 = aar-files subdir, $2 = class output dir
  mkdir -p "$2"
  for f in "$T/aar-files/$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aar/$(basename "$f" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
    # aapt 1 reads no <id name=".."/> tag (aapt 2 syntax): write it as an id item
    [ -d "$d/res/values" ] && sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$d"/res/values/*.xml
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
unpack main "$T/classes"
unpack test "$T/test-classes"

OUT_R=$T/generated-sources/r
mkdir -p "$OUT_R" "$T/robolectric"
res_args=(-S src/main/res)          # first -S wins on duplicates; AARs are overlays
pkgs=()
for d in "$T"/aar/*/; do
  d=${d%/}
  has_res=0
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then has_res=1; res_args+=(-S "$d/res"); fi
  if [ $has_res = 1 ] || [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
old_r=$(cat "$OUT_R"/com/solsato/educationplatform/R.java 2>/dev/null | md5sum)
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$OUT_R" \
  -F "$T/robolectric/resources.ap_"
set +x
# javac inlines R's constants: when aapt renumbers them, the next compile recompiles every class
if [ "$old_r" != "$(md5sum < "$OUT_R"/com/solsato/educationplatform/R.java)" ]; then
  rm -rf "$T"/maven-status/maven-compiler-plugin/*/java-*compile
fi
