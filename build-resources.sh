#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs, puts their classes into target/classes, links the
# app's resources with theirs through Debian's aapt (writing R for each package and the resource
# apk), and tells Robolectric where the apk, manifest and assets are.
set -euo pipefail
out=$(pwd)/target; gen=$out/generated-sources/r
mkdir -p "$gen" "$out/classes/com/android/tools"
res=(); packages=()
for file in "$out"/aar/*.aar; do
  aar=${file%.aar}/
  [ -d "$aar" ] || (mkdir -p "$aar" && cd "$aar" && jar xf "../$(basename "$file")")
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && (cd "$out/classes" && jar xf "$jar")
  done
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && [ -d "$aar/res" ] && packages+=("$p")
done
rm -rf "$out/classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$out/resources.ap_"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=cyborg.camera.iron_robot.man.photo_editor
PROPS
