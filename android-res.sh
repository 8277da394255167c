#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks each AAR listed in target/aars.txt into its own folder,
# puts its classes into target/classes, and links its res/ with src/main/res by Debian's aapt into
# target/app.apk, generating R for the app and every library. Robolectric finds the manifest and
# that apk through com/android/tools/test_config.properties.
set -eu
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r" "$t/classes/com/android/tools"
res=() pkgs=()
i=0
for f in $(tr ':' ' ' < "$t/aars.txt"); do
  d=$t/aar/$((i++)) && mkdir -p "$d" && (cd "$d" && jar xf "$f")
  (cd "$t/classes" && jar xf "$d/classes.jar")
  [[ -d $d/res ]] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$t/app.apk" -J "$t/generated-sources/r"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$t/app.apk" > "$t/classes/com/android/tools/test_config.properties"
