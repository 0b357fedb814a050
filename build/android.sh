#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class paths (target/classes, or target/test-classes for androidx.test), and runs Debian's aapt
# over src/main/res and the AARs' res to make the R classes and the resource APK Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-res
res_args=() pkgs=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"; fi
  out=$T/classes; case $name in androidx.test.*) out=$T/test-classes;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d $out; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ "$out" = $T/classes ]; then
    # aapt v1 rejects <id name="x"/> in values; the same declaration as <item type="id"> links.
    rm -rf $T/aar-res/$name; cp -r "$dir/res" $T/aar-res/$name
    grep -rl '<id ' $T/aar-res/$name --include='*.xml' | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' || true
    res_args+=(-S $T/aar-res/$name)
  fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" -I $FRAMEWORK -F $T/q8padel.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/q8padel.ap_
android_custom_package=com.kw.q8padel
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
