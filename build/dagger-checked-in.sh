#!/bin/bash
# The Dagger factories and members injectors checked in under src/main/java are the ones the app
# uses. kapt would write its own copies of them beside the checked-in ones ("duplicate class"), so
# they are kept out of kapt's sight (hide, before kapt) and put back in place of kapt's copies
# (restore, after kapt).
set -e
target="$1/target"
kept="$target/dagger-checked-in"
case "$2" in
hide)
    rm -rf "$kept"
    # Dagger writes no factory for a class it finds compiled already: last run's outputs go first
    for d in "$target/classes" "$target/kotlin-classes"; do
        for p in com/nortaria com/zennolor; do
            [ -d "$d/$p" ] && find "$d/$p" \( -name '*_*Factory*.class' -o -name '*_MembersInjector*.class' -o -name 'Dagger*.class' \) -delete
        done
    done
    cd "$target/src-main"
    find . \( -name '*_*Factory.java' -o -name '*_*Factory.kt' -o -name '*_MembersInjector.java' \) ! -name '*_AssistedFactory.java' |
        while read -r f; do mkdir -p "$kept/$(dirname "$f")"; mv "$f" "$kept/$f"; done ;;
restore)
    [ -d "$kept" ] || exit 0
    cd "$kept"
    find . -type f | while read -r f; do
        rm -f "$target/generated-sources/kapt/compile/${f%.*}.java"
        mkdir -p "$target/src-main/$(dirname "$f")"; mv "$f" "$target/src-main/$f"
    done ;;
esac
