#!/bin/bash
# Builds the app and runs all tests under Robolectric.
set -e
cd "$(dirname "$0")/.."
bash scripts/tools.sh
mvn -B test
