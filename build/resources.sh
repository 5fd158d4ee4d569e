#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path, turns
# src/main/res into R and a resource package with Debian's aapt, and tells Robolectric where they are.
set -e
T=$(pwd)/target
X=$T/aar-x
GEN=$T/generated-sources/r
rm -rf "$X" "$GEN"
mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
RES=""
PKGS=""
for f in "$T"/aar/*.aar; do
  d="$X/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  # aapt v1 reads no <id> shorthand in values.
  grep -rl '<id name=' "$d/res" 2>/dev/null | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
  if [ -s "$d/R.txt" ]; then
    # The support library's res repeats androidx core's names, which aapt refuses; its R reads them from the app R.
    case $d in */support-*) ;; *) [ -d "$d/res" ] && RES="$RES -S $d/res" ;; esac
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" -F "$T/resources.ap_"
# Each library's R extends the app's R, which holds the merged resources: the JVM finds the
# fields that library classes read through the superclass.
APP=com.veltetra.safetytrackteshbosscrmoficial
APPR="$GEN/$(echo $APP | tr . /)/R.java"
sed -i 's/public static final class/public static class/' "$APPR"
TYPES=$(sed -n 's/^ *public static class \([a-z]*\) {/\1/p' "$APPR")
for p in $(echo "${PKGS#:}" | tr ':' '\n' | sort -u); do
  mkdir -p "$GEN/$(echo $p | tr . /)"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static class $t extends $APP.R.$t {}"; done
    echo "}"; } > "$GEN/$(echo $p | tr . /)/R.java"
done
# The data-binding compiler would generate these two; the committed DataBinderMapperImpl is the mapper's only part.
mkdir -p "$GEN/androidx/databinding"
cat > "$GEN/androidx/databinding/DataBinderMapperImpl.java" <<'JAVA'
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.veltetra.safetytrackteshbosscrmoficial.DataBinderMapperImpl());
  }
}
JAVA
echo 'package androidx.databinding; public interface DataBindingComponent {}' > "$GEN/androidx/databinding/DataBindingComponent.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.veltetra.safetytrackteshbosscrmoficial
PROPS
