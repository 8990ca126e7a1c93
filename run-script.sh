#!/usr/bin/env bash
# Runs a user script in the Rhino shell with the project's classes and the stand-in engine:
#   ./run-script.sh examples/session.js [arguments]
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
build=${BUILD_DIR:-$here/target}
(cd "$here" && mvn -B -q -Dstyle.color=never compile dependency:build-classpath -DbuildDir="$build" -Dmdep.includeScope=runtime -Dmdep.outputFile="$build/classpath.txt" >&2)
exec java -cp "$build/classes:$(cat "$build/classpath.txt")" \
    -DXPCOM.RUNTIME="$here/install/DebugServer/bin" org.mozilla.javascript.tools.shell.Main "$@"
