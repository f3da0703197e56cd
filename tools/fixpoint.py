#!/usr/bin/env python3
"""Which files of a part's block in tools/excluded.txt compile now?

Usage (from a checkout's root, after `mvn -B -q generate-sources` and once
`mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile`):
  python3 tools/fixpoint.py --part NAME [--write]
  python3 tools/fixpoint.py --every [--write]   (every block at once: files of several parts that need each other)
  python3 tools/fixpoint.py --all        (round 1 compiles every file of the tree: grep target/fixpoint-errors-1.txt)
NAME is the word after 'part:' in the block header (lib, solnorix, app, toplevel, fentadex, app_crm, beltetia, pos).
It compiles everything not excluded plus every .java file of that block (stubs/ and target/generated-sources/r
too) with javac, drops the files with errors, and repeats until the rest compiles. It prints the files that
still fail; with --write it rewrites that block to list just them. .kt lines are left as they are (javac can't
check them: take a .kt line out by hand and check with `mvn -B -q compile`).
The javac errors of the last round are in target/fixpoint-errors.txt; round N's in target/fixpoint-errors-N.txt.
"""
import os, re, subprocess, sys, tempfile
args = sys.argv[1:]
part = args[args.index('--part') + 1] if '--part' in args else ('*' if '--every' in args else None)
write = '--write' in args
all_files = '--all' in args  # every .java file, excluded or not: to read the errors (target/fixpoint-errors-1.txt), not to write
if not os.path.exists('target/cp.txt'):
    subprocess.run('mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile',
                   shell=True, check=True)
cp = 'target/classes:' + open('target/cp.txt').read().strip()
lines = open('tools/excluded.txt').read().split('\n')
cur = None; blocks = {}; pats = []
for i, l in enumerate(lines):
    m = re.match(r'# ---- part: (\S+)', l)
    if m: cur = m.group(1); blocks.setdefault(cur, []); continue
    if not l.strip() or l.startswith('#'): continue
    if part and part in (cur, '*') and not l.endswith('.kt'): blocks.setdefault(part, []).append(l.strip()); continue
    if not all_files: pats.append(l.strip())
def rx(p):
    return re.compile(re.escape(p).replace(r'\?', '[^/]').replace(r'\*\*/', '(.*/)?').replace(r'\*\*', '.*').replace(r'\*', '[^/]*'))
rxs = [rx(p) for p in pats]
files = []
for d, _, fs in os.walk('src/main/java'):
    for f in fs:
        if f.endswith('.java'):
            rel = os.path.relpath(os.path.join(d, f), 'src/main/java')
            if not any(r.fullmatch(rel) for r in rxs): files.append(rel)
extra = []
for root in ['stubs', 'target/generated-sources/r']:
    for d, _, fs in os.walk(root):
        extra += [os.path.join(d, f) for f in fs if f.endswith('.java')]
bad_all = []; out = tempfile.mkdtemp(); rnd = 0
while True:
    rnd += 1
    with open('target/fixpoint-args.txt', 'w') as fh:
        for f in files: fh.write('src/main/java/' + f + '\n')
        for f in extra: fh.write(f + '\n')
    r = subprocess.run(['javac', '-J-Xmx4g', '-proc:none', '-nowarn', '-Xlint:none', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                        '-d', out, '-cp', cp, '-implicit:none', '@target/fixpoint-args.txt'], capture_output=True, text=True)
    open(f"target/fixpoint-errors-{rnd}.txt", "w").write(r.stderr)
    open('target/fixpoint-errors.txt', 'w').write(r.stderr)
    errs = set(os.path.normpath(m.group(1)) for m in re.finditer(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    bad = set(e[len('src/main/java/'):] for e in errs if e.startswith('src/main/java/'))
    outside = [e for e in errs if not e.startswith('src/main/java/')]
    print(f'round {rnd}: {len(files)} files, {len(bad)} with errors' + (f', errors outside src/main/java: {outside}' if outside else ''), file=sys.stderr)
    if r.returncode == 0: break
    if not bad:
        print(r.stderr[-5000:], file=sys.stderr); sys.exit(1)
    bad_all += sorted(bad)
    files = [f for f in files if f not in bad]
fail = sorted(set(bad_all))
for b in fail: print(b)
if part and write:
    keep = set(f.replace('$', '?') for f in fail)
    out_lines = []; cur = None
    for l in lines:
        m = re.match(r'# ---- part: (\S+)', l)
        if m: cur = m.group(1)
        if part in (cur, '*') and l.strip() and not l.startswith('#') and not l.endswith('.kt') and l.strip() not in keep:
            continue
        out_lines.append(l)
    open('tools/excluded.txt', 'w').write('\n'.join(out_lines))
    print(f'block {part}: {len([b for b in blocks[part] if b not in keep])} lines taken out', file=sys.stderr)
