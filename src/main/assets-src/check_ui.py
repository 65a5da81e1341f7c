#!/usr/bin/env python3
"""Reads back src/main/assets/uidata/0.awData (the layout UIdata.load and Animation.read use),
checks every index, checks that each UIdata call in src/main/java names an existing block with
enough sequence steps, and (with --preview DIR) renders each form to DIR/form<N>.png.

Run after make_ui.py: python3 check_ui.py [--preview /tmp/ui]
"""
import os
import re
import struct
import sys
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
ASSETS = os.path.normpath(os.path.join(HERE, '..', 'assets'))
JAVA = os.path.normpath(os.path.join(HERE, '..', 'java'))


class Stream(object):
    def __init__(self, data):
        self.d, self.p = data, 0

    def take(self, fmt):
        v = struct.unpack_from('>' + fmt, self.d, self.p)
        self.p += struct.calcsize('>' + fmt)
        return v if len(v) > 1 else v[0]

    def raw(self, n):
        v = self.d[self.p:self.p + n]
        self.p += n
        return v


def read_png(data):
    """RGBA 8-bit PNG with filter 0 rows (what common.png_bytes writes) -> (w, h, bytearray)."""
    assert data[:8] == b'\x89PNG\r\n\x1a\n'
    p, idat = 8, b''
    while p < len(data):
        n, kind = struct.unpack_from('>I4s', data, p)
        body = data[p + 8:p + 8 + n]
        if kind == b'IHDR':
            w, h, depth, ctype = struct.unpack_from('>IIBB', body)
            assert (depth, ctype) == (8, 6)
        elif kind == b'IDAT':
            idat += body
        p += 12 + n
    raw = zlib.decompress(idat)
    pix = bytearray()
    for y in range(h):
        row = raw[y * (w * 4 + 1):(y + 1) * (w * 4 + 1)]
        assert row[0] == 0
        pix.extend(row[1:])
    return w, h, pix


def read_mlg(s):
    m = s.take('h')
    rects = [s.take('4h') for _ in range(m)]
    n = s.take('i')
    return rects, s.raw(n)


def read_animation(s):
    a = {}
    mc = s.take('h')
    a['mlgs'] = [s.take('h') for _ in range(mc)]
    for _ in range(mc):
        s.raw(2 * s.take('h'))
    for _ in range(mc):
        s.raw(2 * s.take('b'))
    k = s.take('h')
    a['modules'] = [s.take('i') for _ in range(k)]
    f = s.take('h')
    a['boxidx'] = s.raw(2 * f)
    a['fcount'] = list(struct.unpack('>%db' % f, s.raw(f)))
    a['foff'] = [s.take('h') for _ in range(f + 1)]
    n = s.take('h')
    a['sprites'] = [s.take('i') for _ in range(n)]
    n = s.take('h')
    a['mech'] = s.raw(n)
    a['scount'] = list(struct.unpack('>%db' % n, s.raw(n)))
    a['soff'] = [s.take('h') for _ in range(n + 1)]
    q = s.take('h')
    a['seq'] = [s.take('h') for _ in range(2 * q)]
    c, t = s.take('h'), s.take('h')
    a['col'] = [s.take('h') for _ in range(4 * c)]
    a['att'] = [s.take('h') for _ in range(4 * t)]
    n = s.take('h')
    a['mechs'] = s.raw(5 * n)
    a['counts'] = (c, t, n)
    return a


def load():
    s = Stream(open(os.path.join(ASSETS, 'uidata', '0.awData'), 'rb').read())
    mlgs = [read_mlg(s) for _ in range(s.take('h'))]
    anim = read_animation(s)
    forms = []
    for _ in range(s.take('h')):
        forms.append([s.take('5h') for _ in range(s.take('h'))])
    assert s.p == len(s.d), 'trailing bytes: %d' % (len(s.d) - s.p)
    return mlgs, anim, forms


def sprite(word):
    dy, dx = word & 0x1ff, (word >> 9) & 0x1ff
    dy, dx = dy - 0x200 if dy & 0x100 else dy, dx - 0x200 if dx & 0x100 else dx
    return (word >> 18) & 0x3ff, dx, dy, (word >> 28) & 7


def step_frame(a, action, step):
    return a['seq'][a['soff'][action] + 2 * step] & 0x3ff


def check(mlgs, a, forms):
    errors = []
    n_actions = len(a['scount'])
    for fi in range(len(a['fcount'])):
        c, t, n = a['counts']
        if a['boxidx'][2 * fi] >= c or a['boxidx'][2 * fi + 1] >= t:
            errors.append('frame %d box index' % fi)
        for i in range(a['fcount'][fi]):
            m, dx, dy, flip = sprite(a['sprites'][a['foff'][fi] + i])
            if m >= len(a['modules']):
                errors.append('frame %d sprite %d: module %d' % (fi, i, m))
                continue
            mlg, idx = a['modules'][m] >> 16, a['modules'][m] & 0xffff
            if mlg not in a['mlgs'] or a['mlgs'].index(mlg) >= len(mlgs) or idx >= len(mlgs[mlg][0]):
                errors.append('frame %d: module entry %x' % (fi, a['modules'][m]))
    for act in range(n_actions):
        if a['mech'][act] >= a['counts'][2]:
            errors.append('action %d mech' % act)
        if a['scount'][act] < 1:
            errors.append('action %d has no steps' % act)
        for st in range(a['scount'][act]):
            if step_frame(a, act, st) >= len(a['fcount']):
                errors.append('action %d step %d frame' % (act, st))
    for f, blocks in enumerate(forms):
        for b, (x, y, w, h, act) in enumerate(blocks):
            if not 0 <= act < n_actions:
                errors.append('form %d block %d: action %d' % (f, b + 1, act))
    return errors


CALL = re.compile(r'UIdata\.(drawBlock_pos|drawBlock|getBlock|reSetAniPlay|isBlockPlayOver|getLastFrame)'
                  r'\(\s*(?:g\s*,\s*)?([^;]*?)\)\s*[;,)]', re.S)


def check_java(a, forms):
    """Every UIdata call with literal form/block ids must name an existing block, and a literal
    frame must be a step of that block's action."""
    errors, seen = [], 0
    for root, _, files in os.walk(JAVA):
        for fn in files:
            if not fn.endswith('.java') or fn == 'UIdata.java':
                continue
            text = open(os.path.join(root, fn), encoding='utf-8').read()
            for m in CALL.finditer(text):
                args = [x.strip() for x in m.group(2).split(',')]
                line = text[:m.start()].count('\n') + 1
                where = '%s:%d' % (fn, line)
                try:
                    form = int(args[0])
                except ValueError:
                    continue
                blocks = []
                try:
                    blocks = [int(args[1])]
                except ValueError:
                    mm = (re.match(r'(\w+)\s*\+\s*(\d+)$', args[1])
                          or re.match(r'(\d+)\s*\+\s*(\w+)$', args[1]))
                    name = mm and (mm.group(1) if mm.group(2).isdigit() else mm.group(2))
                    base = mm and int(mm.group(2) if mm.group(2).isdigit() else mm.group(1))
                    if name == 'mainMenu_curIndex':
                        blocks = [base + i for i in range(7)]
                    elif name == 'gameMenu_curIndex':
                        blocks = [base + i for i in range(4)]
                    else:
                        errors.append('%s: block id not literal: %s' % (where, args[1]))
                        continue
                for b in blocks:
                    seen += 1
                    if not (0 <= form < len(forms) and 1 <= b <= len(forms[form])):
                        errors.append('%s: no block (%d, %d)' % (where, form, b))
                        continue
                    if m.group(1) == 'drawBlock' and len(args) >= 4:
                        fr = re.match(r'^(-?\d+)$', args[3])
                        frames = [int(fr.group(1))] if fr else []
                        if not fr and '?' in args[3]:
                            frames = [int(v) for v in re.findall(r'\d+', args[3].split('?', 1)[1])]
                        act = forms[form][b - 1][4]
                        for fv in frames:
                            if fv >= a['scount'][act]:
                                errors.append('%s: (%d, %d) frame %d, action %d has %d steps'
                                              % (where, form, b, fv, act, a['scount'][act]))
    return errors, seen


# ---------------------------------------------------------------------------------------------
# preview rendering (mirrors Animation.drawFrameWithNoSuit_UI + ContractionMLG.drawModule)

FLIP_TO_TRANSFORM = [0, 5, 1, 6, 2, 3, 4, 7]


def transform(w, h, pix, t):
    """J2ME drawRegion transform of a w x h RGBA region -> (w', h', pixels)."""
    def get(x, y):
        i = (y * w + x) * 4
        return pix[i:i + 4]
    # map destination (X, Y) -> source (x, y)
    if t in (0, 1, 2, 3):
        W, H = w, h
        f = {0: lambda X, Y: (X, Y), 2: lambda X, Y: (w - 1 - X, Y),
             1: lambda X, Y: (X, h - 1 - Y), 3: lambda X, Y: (w - 1 - X, h - 1 - Y)}[t]
    else:
        W, H = h, w
        f = {5: lambda X, Y: (Y, h - 1 - X),            # rot90 cw
             6: lambda X, Y: (w - 1 - Y, X),            # rot270 cw
             4: lambda X, Y: (Y, X),                    # mirror + rot270 = transpose
             7: lambda X, Y: (w - 1 - Y, h - 1 - X)}[t]  # mirror + rot90 = anti-transpose
    out = bytearray()
    for Y in range(H):
        for X in range(W):
            out.extend(get(*f(X, Y)))
    return W, H, out


class Screen(object):
    def __init__(self, w=600, h=360, rgb=(70, 70, 70)):
        self.w, self.h = w, h
        self.pix = bytearray(bytes(rgb + (255,)) * (w * h))

    def blit(self, x, y, w, h, pix):
        for j in range(h):
            yy = y + j
            if not 0 <= yy < self.h:
                continue
            for i in range(w):
                xx = x + i
                if not 0 <= xx < self.w:
                    continue
                s = (j * w + i) * 4
                a = pix[s + 3]
                if a == 0:
                    continue
                d = (yy * self.w + xx) * 4
                for k in range(3):
                    self.pix[d + k] = (pix[s + k] * a + self.pix[d + k] * (255 - a)) // 255

    def outline(self, x, y, w, h, rgb=(0, 255, 255)):
        for i in range(w):
            for yy in (y, y + h - 1):
                if 0 <= x + i < self.w and 0 <= yy < self.h:
                    self.pix[(yy * self.w + x + i) * 4:(yy * self.w + x + i) * 4 + 3] = bytes(rgb)
        for j in range(h):
            for xx in (x, x + w - 1):
                if 0 <= xx < self.w and 0 <= y + j < self.h:
                    self.pix[((y + j) * self.w + xx) * 4:((y + j) * self.w + xx) * 4 + 3] = bytes(rgb)

    def png(self):
        sys.path.insert(0, HERE)
        from common import png_bytes
        return png_bytes(self.w, self.h, self.pix)


class Renderer(object):
    def __init__(self, mlgs, a, forms):
        self.a, self.forms = a, forms
        self.rects = mlgs[0][0]
        self.sheet = read_png(mlgs[0][1])

    def module(self, idx, flip):
        sw, sh, spix = self.sheet
        x, y, w, h = self.rects[idx]
        pix = bytearray()
        for j in range(h):
            s = ((y + j) * sw + x) * 4
            pix.extend(spix[s:s + w * 4])
        return transform(w, h, pix, FLIP_TO_TRANSFORM[flip])

    def draw(self, scr, form, bid, step=0, at=None):
        x, y, w, h, act = self.forms[form][bid - 1]
        cx, cy = at if at else (x + (w >> 1), y + (h >> 1))
        if step < 0:
            step = self.a['scount'][act] - 1
        fr = step_frame(self.a, act, step)
        for i in range(self.a['fcount'][fr]):
            m, dx, dy, flip = sprite(self.a['sprites'][self.a['foff'][fr] + i])
            W, H, pix = self.module(self.a['modules'][m] & 0xffff, flip)
            scr.blit(cx + dx, cy + dy, W, H, pix)


# per form: (background image or None, [(block, step)], [text-area blocks to outline])
PREVIEW = {
    0: ('uires/fengmian', [(1, 0), (4, -1), (12, -1), (13, -1)], []),
    1: (None, [(1, 0), (2, 0), (17, 0), (3, 0), (4, 0), (5, 0), (6, 0), (13, 0), (10, 0), (11, 0),
               (12, 0), (7, 0), (8, 0), (19, 0)], [18]),
    2: (None, [(1, 0), (4, 0), (2, 1), (3, 0)], []),
    3: ('uires/aboutbg', [(2, 0), (1, 1), (3, 4), (5, 0)], [4]),
    4: (None, [(2, -1), (4, 0)], []),
    5: ('uires/herohp', [(10, 0), (13, 0), (11, 0), (12, 0), (5, 0), (1, 0), (6, 0), (7, 1), (8, 0),
                         (9, 0)], []),
    6: (None, [(1, 0), (2, 0), (8, 0), (9, 0), (10, 0), (11, 0), (12, 0), (13, 0), (5, 0), (3, 0),
               (4, 1)], []),
    7: (None, [(1, 0), (2, 0), (22, 0), (24, 0), (13, 0), (20, 0), (21, 0), (12, 0), (8, 0), (6, 0),
               (5, 0), (3, 0), (19, 0)], [11, 23]),
    8: ('uires/cg', [(2, 0), (1, 3), (4, 0), (6, 1), (5, 0)], [7]),
    9: ('uires/bg', [(15, 0), (16, 1), (17, 0), (19, 0), (20, 0), (22, 0), (24, 0), (54, 0), (26, 0),
                     (30, 1), (28, 2), (32, 0), (36, 1), (34, 2), (38, 0), (2, 0), (1, 0), (21, 0),
                     (23, 0), (25, 0), (27, 3), (31, 4), (29, 5), (33, 3), (37, 4), (35, 5), (39, 0),
                     (40, 0), (41, 0), (13, 0), (42, 0), (50, 0), (52, 0), (43, 0), (51, 0), (53, 0)],
        [18, 8, 7, 6, 5, 4, 3]),
}


def preview(mlgs, a, forms, out):
    r = Renderer(mlgs, a, forms)
    os.makedirs(out, exist_ok=True)
    for form, (bg, draws, areas) in sorted(PREVIEW.items()):
        scr = Screen()
        if bg:
            w, h, pix = read_png(open(os.path.join(ASSETS, bg + '.tmx'), 'rb').read())
            at = (0, 0) if bg == 'uires/herohp' else ((600 - w) // 2, (360 - h) // 2)
            scr.blit(at[0], at[1], w, h, pix)
        if form == 8:
            r.draw(scr, 8, 3, 0, (180, 310))
        for bid, step in draws:
            r.draw(scr, form, bid, step)
        for bid in areas:
            x, y, w, h, _ = forms[form][bid - 1]
            scr.outline(x, y, w, h)
        with open(os.path.join(out, 'form%d.png' % form), 'wb') as f:
            f.write(scr.png())


def check_ud_ur():
    """GameUI.readDataInfo / readPicInfo / getAllSignPos and the title CG's needs."""
    errors = []
    s = Stream(open(os.path.join(ASSETS, 'ud'), 'rb').read())
    mods = [[s.take('h') for _ in range(s.take('h'))] for _ in range(s.take('h'))]
    objs = []
    for _ in range(s.take('h')):
        obj = []
        for _ in range(s.take('h')):
            obj.append([[s.take('h') for _ in range(s.take('h'))] for _ in range(s.take('h'))])
        objs.append(obj)
    if s.p != len(s.d):
        errors.append('ud: trailing bytes')
    u = Stream(open(os.path.join(ASSETS, 'ur'), 'rb').read())
    slots, count = u.take('h'), u.take('h')
    for _ in range(count):
        i, n = u.take('h'), u.take('i')
        if not 0 <= i < slots:
            errors.append('ur: entry id %d' % i)
        read_png(u.raw(n))
    if u.p != len(u.d):
        errors.append('ur: trailing bytes')
    for k, m in enumerate(mods):
        if m[0] >= 0 and (len(m) < 5 or m[0] >= slots):
            errors.append('ud module %d: %r' % (k, m))
        if m[0] < 0 and (len(m) < 6 or m[4] < 12):
            errors.append('ud marker %d: %r' % (k, m))

    def markers(o, st, f):
        fr = objs[o][st][f]
        return [mods[fr[i]] for i in range(0, len(fr), 3) if mods[fr[i]][0] < 0]
    for o, obj in enumerate(objs):
        for st, frames in enumerate(obj):
            for f, fr in enumerate(frames):
                if not fr or len(fr) % 3 or any(not 0 <= fr[i] < len(mods) for i in range(0, len(fr), 3)):
                    errors.append('ud frame (%d,%d,%d): %r' % (o, st, f, fr))
    need = {(0, 0): 1, (0, 1): 1, (0, 2): 2, (0, 3): 2, (0, 4): 2, (0, 5): 1, (0, 6): 3}
    for (o, st), n in need.items():
        if len(objs[o][st]) < n:
            errors.append('ud (%d,%d) needs %d frames' % (o, st, n))
    for st, n in enumerate([3, 4, 3, 4, 3]):
        if len(markers(1, st, 0)) < n:
            errors.append('ud CG part %d needs %d markers' % (st + 1, n))
    for st in (0, 1):
        if markers(1, st, 0)[1][4] < 12:
            errors.append('ud CG part %d text box narrower than a glyph' % (st + 1))
    if len(objs) < 3 or len(objs[2]) < 3:
        errors.append('ud object 2 needs states 0..2')
    return errors, len(mods), slots


def main():
    mlgs, a, forms = load()
    errors = check(mlgs, a, forms)
    uerr, n_mods, n_slots = check_ud_ur()
    print('ud: %d modules, ur: %d images' % (n_mods, n_slots))
    errors += uerr
    jerr, seen = check_java(a, forms)
    print('%d MLG(s), %d modules, %d frames, %d actions, forms %s; %d Java references checked'
          % (len(mlgs), len(a['modules']), len(a['fcount']), len(a['scount']),
             [len(b) for b in forms], seen))
    for e in errors + jerr:
        print('ERROR', e)
    if '--preview' in sys.argv:
        preview(mlgs, a, forms, sys.argv[sys.argv.index('--preview') + 1])
    return 1 if errors or jerr else 0


if __name__ == '__main__':
    sys.exit(main())
