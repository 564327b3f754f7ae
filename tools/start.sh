#!/bin/bash
# Starts the app under Robolectric with the photo-service stand-in running, as a user of the
# stand-in's data: the launcher intent opens LoginActivityNew, the privacy policy is accepted, the
# login button opens the sign-in page, whose part (the signed-in cookies, then page finished) is
# done for the user, and the home list loads. Each screen is saved as target/start/<n>-<screen>.png;
# their texts are printed (and kept in target/start/screens.txt), Maven's output in
# target/start/maven.log.
# Usage: tools/start.sh [user, default sam.rivers] [more Maven arguments, e.g. -o]
# STANDIN_ADDRESS picks the stand-in's loopback address (default 127.0.0.1).
set -e
cd "$(dirname "$0")/.."
user=${1:-sam.rivers}
shift || true
mkdir -p target/start
rm -f target/start/*.png target/start/screens.txt
if ! mvn -B "$@" -Dstandin.address="${STANDIN_ADDRESS:-127.0.0.1}" test -Dtest=StartApp \
    -Dsurefire.failIfNoSpecifiedTests=false -Dstart.user="$user" > target/start/maven.log 2>&1; then
  grep -E "ERROR|FAIL|Exception|expected" target/start/maven.log | head -40 >&2
  echo "start failed; see target/start/maven.log" >&2
  exit 1
fi
cat target/start/screens.txt
