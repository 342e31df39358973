#!/bin/bash
# Installs the stand-in for GENOME written for this project (not the real program): links
# /opt/genome-0.2-Linux to stubs/genome-0.2-Linux of this checkout and writes the data that is
# generated from b36_probability/chr_length (chr0..chr23 and chr_probability). Safe to re-run.
set -euo pipefail
here=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd -P)
g="$here/genome-0.2-Linux"
b="$g/b36_probability"
chmod +x "$g/genome-linux-64bit"
# chr_length: chrN <TAB> length <TAB> map length <TAB> pieces.
# chrN: a header holding "Rec", then "freq<TAB>index" for pieces 1..pieces, freq = map length / pieces (percent).
# chr_probability: N <TAB> map length.
awk -F'\t' -v dir="$b" '
  NF >= 4 {
    n = $1; sub(/^chr/, "", n)
    printf "%s\t%s\n", n, $3 > (dir "/chr_probability.tmp")
    f = dir "/" $1 ".tmp"
    print "RecProbability(%)\tindex" > f
    for (i = 1; i <= $4; i++) printf "%.6f\t%d\n", $3 / $4, i > f
    close(f)
  }' "$b/chr_length"
for t in "$b"/*.tmp; do mv -f "$t" "${t%.tmp}"; done
mkdir -p /opt
if [ -L /opt/genome-0.2-Linux ] || [ ! -e /opt/genome-0.2-Linux ]; then
  ln -sfn "$g" /opt/genome-0.2-Linux
else
  echo "install.sh: /opt/genome-0.2-Linux exists and is not a link; not replacing it" >&2
  exit 1
fi
command -v java >/dev/null || echo "install.sh: warning: java is not on PATH; the stand-in needs JDK 11+" >&2
echo "GENOME stand-in installed: /opt/genome-0.2-Linux -> $g"
