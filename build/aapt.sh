#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin) before the compile: unpacks the AARs that maven-dependency-plugin
# copied to target/aars, puts their classes into target/classes (test AARs into target/test-classes),
# and makes R and target/resources.ap_ with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
root=$PWD
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/classes $t/test-classes $t/generated-sources/r

for a in $t/aars/main/*.aar $t/aars/test/*.aar; do
    d=$t/aar/$(basename "$(dirname "$a")")/$(basename "$a" .aar)
    out=$t/classes
    [[ $a == $t/aars/test/* ]] && out=$t/test-classes
    mkdir -p "$d"
    (cd "$d" && jar xf "$root/$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd $out && jar xf "$root/$j"); fi
    done
done

# aapt 10 rejects some library resources as shipped: rewrite the unpacked copies.
find $t/aar -path '*/res/*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name=("[^"]*")/>#<item type="id" name=\1/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
find $t/aar -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +

packages=$(grep -ho 'package="[^"]*"' $t/aar/main/*/AndroidManifest.xml | cut -d'"' -f2 | tr '\n' ':')
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res $(for r in $t/aar/main/*/res; do echo "-S $r"; done) \
    -A src/main/assets \
    --extra-packages "${packages}com.braveren.coloringlib" \
    -J $t/generated-sources/r \
    -F $t/resources.ap_
