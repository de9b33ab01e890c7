#!/usr/bin/env bash
# Puts the classes of every AAR on the class path and packages the app's and the AARs' resources
# with Debian's aapt; writes Robolectric's test_config.properties. Called by Maven (pom.xml).
set -euo pipefail
base="$1"; target="$base/target"; gen="$target/generated-sources/aapt"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$target/aar-res"
resargs=(); packages=()
unpack() { # aar dir, classes dir
  local dir="$1" out="$2" name
  name=$(basename "$dir")
  rm -rf "$target/aar-x/$name"; mkdir -p "$target/aar-x/$name"
  unzip -qo "$dir"/*.aar -d "$target/aar-x/$name"
  for jar in "$target/aar-x/$name"/classes.jar "$target/aar-x/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  if [ -d "$target/aar-x/$name/res" ] && [ -s "$target/aar-x/$name/R.txt" ]; then
    # aapt v1 rejects <id name="x"/> in values
    find "$target/aar-x/$name/res" -name '*.xml' -path '*values*' \
      -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    resargs+=(-S "$target/aar-x/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar-x/$name/AndroidManifest.xml" | head -1)")
  fi
}
for d in "$target"/aars/*/; do unpack "$d" "$target/classes"; done
for d in "$target"/test-aars/*/; do
  [ -d "$target/aars/$(basename "$d")" ] || unpack "$d" "$target/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${resargs[@]}" -A "$base/src/main/assets" -J "$gen" \
  -F "$target/resources.ap_" --extra-packages "$extra"
# src/main/java/net/brivorix/android/R.java is the app's own R; the ids in res/values/public.xml match it
rm -f "$gen/net/brivorix/android/R.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=net.brivorix.android
PROPS
