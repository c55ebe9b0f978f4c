#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; pom.xml runs it in generate-sources with the
# JDK's home as $1. Needs Debian's aapt, android-framework-res, gcc and unzip.
# - unpacks the AARs that pom.xml copied: classes into target/classes (Robolectric's own AARs into
#   target/test-classes), resources for aapt
# - links res/, assets/ and the manifest with aapt into target/resources.ap_ and writes R
# - builds the renderer stand-in stubs/native into target/native
# - points Robolectric at the manifest and the resources (test_config.properties)
set -euo pipefail
cd "$(dirname "$0")"
java_home=$1
out=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" \
  "$out/gen-res/values" "$out/native"

res_dirs=()
packages=()
for aar in "$out"/aar/*.aar "$out"/aar-test/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  case $aar in
    */aar-test/*) unzip -q -o "$dir/classes.jar" -d "$out/test-classes" ;;
    *)
      unzip -q -o "$dir/classes.jar" -d "$out/classes"
      if [ -d "$dir/res" ]; then
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
      fi
      ;;
  esac
done

# aapt v1 quirks of the library resources
find "$out/aar" -path '*/res/values*' -name '*.xml' -exec \
  sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
find "$out"/aar/constraintlayout-*/res -name '*.xml' -exec \
  sed -i 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
{
  echo '<resources>'
  grep -rhoE --include='*.xml' '@id/[A-Za-z0-9_]+' "$out/aar" | sort -u | sed 's|@id/\(.*\)|<item type="id" name="\1"/>|'
  echo '</resources>'
} > "$out/gen-res/values/ids.xml"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$out/gen-res" "${res_dirs[@]}" \
  -A src/main/assets -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_"

gcc -shared -fPIC -Wall -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$out/native/libnaboo-wp-common.so" stubs/native/naboo-wp-common.c

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.oplus.hy.wallpaper
EOF
