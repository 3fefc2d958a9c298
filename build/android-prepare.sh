#!/usr/bin/env bash
# Android build step that Maven has no plugin for: unpacks the AARs copied to target/android/aars,
# merges their classes.jar (and libs/*.jar) into target/android/lib/aar-classes.jar, and runs Debian's
# aapt over the app's, the stubs' and the AARs' resources to make R.java and the resources APK that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/android
rm -rf "$out/unpacked" "$out/r" "$out/merged" "$out/test-config"
mkdir -p "$out/unpacked" "$out/r" "$out/merged" "$out/test-config/com/android/tools"
res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
packages=com.aspsine.irecyclerview:com.lzy.imagepicker:com.youth.banner:com.bigkoo.pickerview:com.wx.wheelview
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/unpacked/$name"
  unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && (cd "$out/merged" && unzip -q -o "../unpacked/$name/classes.jar" -x 'META-INF/*')
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && (cd "$out/merged" && unzip -q -o "../../../$jar" -x 'META-INF/*'); done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
rm -rf "$out/lib" && mkdir -p "$out/lib"
(cd "$out/merged" && jar cf ../lib/aar-classes.jar .)
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" -F "$out/resources.ap_"
base=$(pwd)
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$base/$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.garlatro
PROPS
