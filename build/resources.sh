#!/usr/bin/env bash
# Called by Maven (antrun) with the path of each AAR dependency: unpacks each into target/aar, puts its
# classes.jar on the class path (target/classes), then has aapt make R and target/app.ap_ from the
# manifest and the resources of the app and the AARs.
set -eu
out=target/aar
mkdir -p "$out" target/classes target/generated-sources/r
res=()
for aar in "$@"; do
    d="$out/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        (cd "$d" && jar xf "$aar")
        [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar" && rm -rf META-INF)
    fi
    [ -d "$d/res" ] && res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.coordinatorlayout:android.support.compat \
    -J target/generated-sources/r -F target/app.ap_
