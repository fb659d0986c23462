#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support and butterknife AARs onto the class paths,
# then makes R and the resource apk (which Robolectric reads) with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=(-S src/main/res)
unpack() { # AAR, class folder
  local x=$t/aar/x/$(basename "$1" .aar)
  rm -rf "$x" && mkdir -p "$x" "$2" && unzip -qo "$1" -d "$x"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  [ -d "$x/res" ] && res+=(-S "$x/res")
  return 0
}
for aar in $t/aar/main/*.aar; do unpack "$aar" $t/classes; done
for aar in $t/aar/test/*.aar; do
  [ -f "$t/aar/main/$(basename "$aar")" ] || unpack "$aar" $t/test-classes
done
mkdir -p $t/generated-sources/r $t/test-config/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --custom-package torvatix.signaturemaker \
  --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview \
  -F $t/resources.ap_
cat > $t/test-config/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=torvatix.signaturemaker
END
