# Rewrites an AAR's resources (made for aapt2) so that Debian's aapt 10 takes them.
import os, re, sys, shutil
res = sys.argv[1]
for d in os.listdir(res):
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) >= 30:
        shutil.rmtree(os.path.join(res, d))
for root, _, files in os.walk(res):
    for f in files:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(root, f)
        s = open(p, encoding='utf-8').read()
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        t = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', t)
        t = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', t)
        if '/layout' in root:
            t = re.sub(r'"@id/', '"@+id/', t)
        for n in re.findall(r'<(?:dimen name|item name)="([^"]+)"(?: type="fraction")?>\d+%<', t):
            t = t.replace('@dimen/' + n + '<', '@fraction/' + n + '<')
        t = re.sub(r'<dimen name="([^"]+)">(\d+)%</dimen>', r'<item name="\1" type="fraction">\2%</item>', t)
        if t != s:
            open(p, 'w', encoding='utf-8').write(t)
