#!/usr/bin/env bash
# Runs a user script in the Rhino shell with the project's classes and the stand-in engine:
#   ./run-script.sh examples/session.js [arguments]
# or, with MAIN naming a class, runs that class's main method instead:
#   MAIN=com.ti.debug.engine.scripting.setup.ProcessorID ./run-script.sh
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
build=${BUILD_DIR:-$here/target}
(cd "$here" && mvn -B -q -Dstyle.color=never compile dependency:build-classpath -DbuildDir="$build" -Dmdep.includeScope=runtime -Dmdep.outputFile="$build/classpath.txt" >&2)
exec java -cp "$build/classes:$(cat "$build/classpath.txt")" \
    -DXPCOM.RUNTIME="$here/install/DebugServer/bin" "${MAIN:-org.mozilla.javascript.tools.shell.Main}" "$@"
