#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied into target/aar onto the class
# path, then runs Debian's aapt once per app to make its R classes, its resource APK and the Robolectric test config
# (com/android/tools/test_config.properties) that the app's surefire execution reads.
set -euo pipefail
target=$1
framework=$2
base=$(pwd)
aar=$target/aar
r=$target/generated-sources/r
mkdir -p "$target/classes" "$r"

for f in "$aar"/*.aar; do
  d=${f%.aar}
  [ "$d/.unpacked" -nt "$f" ] && continue
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # 11: an empty jar, such as support-v4's, which only gathers the others
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$target/classes" -x 'META-INF/*' || [ $? = 11 ]; fi
  done
  touch "$d/.unpacked"
done

# app name, manifest folder, extra R packages, then the res/ folders of the libraries whose code reads its own R
package_app() {
  local app=$1 dir=$2 extra=$3
  shift 3
  local args=(-S "$dir/res")
  for lib in "$@"; do args+=(-S "$aar/$lib/res"); done
  aapt package -f -m --auto-add-overlay -M "$dir/AndroidManifest.xml" "${args[@]}" -A "$dir/assets" \
    -I "$framework" -F "$target/$app.ap_" -J "$r" --extra-packages "$extra"
  local config=$target/test-config/$app/com/android/tools
  mkdir -p "$config"
  cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/$dir/AndroidManifest.xml
android_resource_apk=$target/$app.ap_
android_merged_assets=$base/$dir/assets
PROPS
}

package_app news src/main \
  com.ixmeren.android.weather.ui:com.ixmeren.android.wsi:android.support.compat:android.support.v7.recyclerview:info.hoang8f.android.segmented:com.google.android.gms.common:com.google.android.gms.base \
  com.android.support.support-compat com.android.support.recyclerview-v7 info.hoang8f.android-segmented \
  com.google.android.gms.play-services-basement com.google.android.gms.play-services-base
package_app legacy legacy com.norlezo.common:com.facebook.android:com.google.zxing.client.android \
  com.facebook.android.facebook-android-sdk com.journeyapps.zxing-android-embedded
