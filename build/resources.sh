#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks each AAR that Maven copied to target/aar-files
# (its classes into target/classes, where kotlinc, javac and surefire see them), makes its resources
# readable by Debian's aapt v1, and runs aapt over the app's and the AARs' resources. Out come the R
# sources (target/generated-sources/r) and the resource package that Robolectric loads.
set -euo pipefail
target=$1
root=$(cd "$target/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
# R packages of the app's own modules that the built code imports, beside the app's own.
own_packages="com.oplus.phonemanager.securitycheck:com.oplus.phonemanager:com.oplus.phonemanager.virusdetect:com.oplus.phonemanager.common:com.support.dialog:com.coloros.phonemanager.clear:com.ixtavio.overseas.ad.cmn.base:com.ixtavio.overseas.ad.biz.mix"

mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"
res_args=()
packages=$own_packages
for file in "$target"/aar-files/*.aar; do
    dir=$target/aar/$(basename "$file" .aar)
    if [ ! -d "$dir" ]; then
        unzip -qo "$file" -d "$dir"
        [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*.MF'
        for jar in "$dir"/libs/*.jar; do
            [ ! -f "$jar" ] || unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*.MF'
        done
        # aapt v1 rewrites: <id name/> as an item; android attrs in a styleable lose their format
        # (whichever of name and format comes first);
        # core's android:lStar (API 31, unknown to the API 29 framework) becomes a local attr of that name.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
                -e 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' \
                -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
                -e 's|<attr format="[^"]*" \(name="android:[^"]*"\)|<attr \1|g' \
                -e 's|<attr name="android:lStar"[ ]*/>|<attr name="android_lStar" format="float"/>|g' {} +
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages=${packages:+$packages:}$package
    fi
done

assets=()
[ ! -d "$root/src/main/assets" ] || assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
    "${res_args[@]}" "${assets[@]}" -I "$framework" --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
