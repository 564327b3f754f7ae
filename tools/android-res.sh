#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars: their classes go on the
# class path (target/classes; androidx.test ones, Robolectric's own, into target/test-aar-classes),
# and their res/ is linked with the app's own by aapt, which writes R for every package and the
# resource apk that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-aar-classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(); pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aar-x/$name
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  case "$name" in
    androidx.test*) out=$T/test-aar-classes ;;
    *) out=$T/classes
       if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
       pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
       pkgs+=("$pkg") ;;
  esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
done
extra=$(IFS=:; echo "${pkgs[*]}")
# aapt 10 takes no @id/ that a layout declares further down: declare every library id up front.
mkdir -p $T/aar-ids/values
{ echo '<resources>'
  cat $T/aar-x/*/res/layout*/*.xml 2>/dev/null | grep -o '@+id/[A-Za-z0-9_]*' | sort -u | sed 's#@+id/\(.*\)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > $T/aar-ids/values/ids.xml
res+=(-S $T/aar-ids)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=photo.appzone.storysave
P
