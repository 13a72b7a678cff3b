#!/usr/bin/env bash
# Build step (generate-sources): puts every AAR's classes on the class path, links the app's res with
# every AAR's res through Debian's aapt, writes the R classes and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar $T/android

# AARs: unpack each once; classes of main AARs go to target/classes, of test-only ones to target/test-classes.
main=$(tr ':' '\n' < $T/aars-main.txt); all=$(tr ':' '\n' < $T/aars-test.txt)
for a in $all; do
  n=$(basename "$a" .aar); d=$T/aar/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  out=$T/classes; grep -qxF "$a" <<<"$main" || out=$T/test-classes
  [ -f "$d/classes.jar" ] && [ ! -f "$out/.$n" ] && unzip -qo "$d/classes.jar" -d "$out" && touch "$out/.$n"
done

# Resources and the app's R.
G=$T/generated-sources/r; rm -rf $G; mkdir -p $G
res=(); [ -d src/main/res ] && res+=(-S src/main/res)
for a in $main; do d=$T/aar/$(basename "$a" .aar); [ -d "$d/res" ] && res+=(-S "$d/res"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I $FW -J $G \
  --custom-package com.lantetia.tallybook --output-text-symbols $T/android -F $T/android/resources.ap_

# An R for each library package, with the symbols of its R.txt and the ids of the final table.
libR() { # package, R.txt
  local dir=$G/${1//.//}; mkdir -p "$dir"
  awk -v pkg="$1" 'NR==FNR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k]=v; arr[k]=($1=="int[]"); next }
    { k=$2" "$3; if (!(k in val) || seen[k]++) next; t[$2]=t[$2] sprintf("    public static %s %s = %s;\n", arr[k]?"int[]":"int", $3, val[k]) }
    END { printf "package %s;\n\npublic final class R {\n", pkg;
          for (x in t) printf "  public static final class %s {\n%s  }\n", x, t[x]; print "}" }' \
    $T/android/R.txt "$2" > "$dir/R.java"
}
for a in $main; do
  d=$T/aar/$(basename "$a" .aar); [ -s "$d/R.txt" ] || continue
  libR "$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)" "$d/R.txt"
done

# What the data binding compiler writes in an Android build: the component interface and BRVAH's mapper.
mkdir -p $G/androidx/databinding $G/com/chad/library
echo 'package androidx.databinding; public interface DataBindingComponent {}' > $G/androidx/databinding/DataBindingComponent.java
cat > $G/com/chad/library/DataBinderMapperImpl.java <<'J'
package com.chad.library;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override public ViewDataBinding getDataBinder(DataBindingComponent c, View v, int id) { return null; }
  @Override public ViewDataBinding getDataBinder(DataBindingComponent c, View[] v, int id) { return null; }
  @Override public int getLayoutId(String tag) { return 0; }
  @Override public String convertBrIdToString(int id) { return null; }
}
J

# Robolectric's view of the app.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=com.lantetia.tallybook
P
