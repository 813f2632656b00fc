#!/usr/bin/env bash
# Unpacks the AARs Maven resolved, and makes R and the resource package with Debian's aapt.
# Called by the pom (maven-antrun-plugin) as: aar.sh BUILD_DIR BASE_DIR FRAMEWORK_RES "MAIN_AARS" "TEST_AARS"
# (AAR lists are ';'-separated absolute paths, from maven-dependency-plugin build-classpath).
set -euo pipefail
build=$1 base=$2 framework=$3 main_aars=$4 test_aars=${5:-}
aars=$build/aars
mkdir -p "$aars" "$build/classes" "$build/test-classes" "$build/generated-sources/r"

unpack() { # aar, class dir
  local aar=$1 classes=$2 dir
  dir=$aars/$(basename "$aar" .aar)
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt v1 rejects two aapt2-era forms: <id name="x"/> and a format on an android: attr
      find "$dir/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    fi
    touch "$dir/.done"
  fi
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
  if [ -d "$dir/libs" ]; then for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes"; done; fi
  echo "$dir"
}

res_args=() pkgs=()
IFS=';' read -ra list <<< "$main_aars"
for aar in "${list[@]}"; do
  [ -n "$aar" ] || continue
  dir=$(unpack "$aar" "$build/classes" | tail -1)
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
IFS=';' read -ra tlist <<< "$test_aars"
for aar in "${tlist[@]}"; do
  [ -n "$aar" ] || continue
  unpack "$aar" "$build/test-classes" >/dev/null
done

# Jetifier's part (the Gradle build's android.enableJetifier): an AAR built against the old support library
# (jiaozivideoplayer's JZUtils/JZVideoPlayer) names appcompat's classes by their androidx names. The two
# package names have the same length, so a class file keeps its layout.
grep -rl --include='*.class' 'android/support/v7/' "$build/classes" "$build/test-classes" 2>/dev/null \
  | xargs -r perl -0777 -pi -e 's#android/support/v7/(app|view)/#androidx/appcompat/$1/#g'

app_res=()
[ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$build/generated-sources/r"; mkdir -p "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$build/generated-sources/r" -F "$build/resources.ap_"

cfg=$build/test-classes/com/android/tools
mkdir -p "$cfg"
{
  echo "android_resource_apk=$build/resources.ap_"
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  [ -d "$base/src/main/assets" ] && echo "android_merged_assets=$base/src/main/assets"
  echo "android_custom_package=com.torvinia.health"
} > "$cfg/test_config.properties"
