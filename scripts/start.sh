#!/bin/bash
# Starts the stub server on loopback and the app's launcher activity under Robolectric, prints the
# home tab's texts and writes target/home.png.
set -e
cd "$(dirname "$0")/.."
bash scripts/tools.sh
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
