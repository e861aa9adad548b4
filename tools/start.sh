#!/usr/bin/env bash
# The start: builds the program, starts the stand-in server and MainActivity (from the manifest's
# launcher intent, under Robolectric), then runs the host example over a script of game calls.
# Usage: tools/start.sh [SCRIPT [LINK]]   (without SCRIPT the lines are read from standard input; with LINK,
# e.g. zoocity://share?referrer=abc, the program starts from that link as the device starts it for a tapped link)
set -euo pipefail
cd "$(dirname "$0")/.."
script="${1:-}"
if [ -z "$script" ]; then script=$(mktemp); cat > "$script"; fi
exec mvn -B -q test -Dtest=GameHost -Dsurefire.failIfNoSpecifiedTests=false -Dhost.script="$(realpath "$script")" -Dhost.link="${2:-}"
