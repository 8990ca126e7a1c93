#!/usr/bin/env bash
# Runs a user script in the Rhino shell with the project's classes and the stand-in engine:
#   ./run-script.sh examples/session.js [arguments]
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
(cd "$here" && mvn -B -q compile dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt >&2)
exec java -cp "$here/target/classes:$(cat "$here/target/classpath.txt")" \
    -DXPCOM.RUNTIME="$here/install/DebugServer/bin" org.mozilla.javascript.tools.shell.Main "$@"
