#!/usr/bin/env bash
# The start command: builds, then runs MainActivity under Robolectric with the Flutter engine
# stand-in (start.Console); it reads "CHANNEL METHOD [JSON]" lines from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -o test-compile dependency:build-classpath -Dmdep.includeScope=test \
  -Dmdep.outputFile=target/test-classpath.txt </dev/null >&2 || \
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test \
  -Dmdep.outputFile=target/test-classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging.enabled=false --add-opens java.base/java.io=ALL-UNNAMED --add-opens java.base/java.lang.ref=ALL-UNNAMED -Djava.library.path=target/native \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" start.Console
