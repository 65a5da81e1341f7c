#!/usr/bin/env python3
"""Writes the UI assets into src/main/assets/ (python3 stdlib only; PNGs and text via common.py).

  uidata/0.awData   UIdata's file: short mlgCount; ContractionMLG[mlgCount]; Animation
                    (Animation.read layout); short formCount; per form: short blockCount;
                    per block (id b = entry b-1): short x, y, w, h, actionId.
                    ContractionMLG record: short M; short rect[4M] (x, y, w, h);
                    int pngLen; byte png[pngLen].
  ud, ur            GameUI's title-CG and dialog-board frame data and their image pack.
  uires/*.tmx       HUD / menu pictures (PNG bytes), layerbg/*.tmx scene layers.

Everything is a plain placeholder: solid shapes, one word where it helps.

The UI animation draws every sprite at (block centre + dx, dy), where dx and dy are 9-bit
signed (-256..255) offsets of the sprite's top-left corner. A picture centred on its block can
therefore be at most 512 px wide; the large background panels are capped at that width.

Run: python3 make_ui.py
"""
import os
import struct
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)
from common import Canvas, font  # noqa: E402

OUT = os.path.normpath(os.path.join(HERE, '..', 'assets'))

# ---------------------------------------------------------------------------------------------
# colours and drawing helpers

WHITE = (255, 255, 255, 255)
BLACK = (0, 0, 0, 255)
DARK = (20, 20, 30, 255)
CLEAR = (0, 0, 0, 0)

# button states: (fill, border, text, text outline)
NORMAL = ((30, 70, 150, 240), (150, 190, 255, 255), WHITE, (10, 20, 60, 255))
HILITE = ((255, 205, 50, 255), (255, 255, 210, 255), (90, 30, 0, 255), None)
PRESSED = ((200, 50, 30, 255), (255, 180, 160, 255), WHITE, (70, 10, 0, 255))
LOCKED = ((90, 90, 95, 240), (170, 170, 175, 255), (235, 235, 235, 255), DARK)


def fill_round(c, x, y, w, h, r, rgba):
    """Filled rectangle with corners rounded by radius r."""
    r = max(0, min(r, w // 2, h // 2))
    for yy in range(h):
        inset = 0
        if yy < r or yy >= h - r:
            d = (r - yy - 0.5) if yy < r else (yy - (h - r) + 0.5)
            inset = r - int(round((r * r - d * d) ** 0.5)) if d < r else r
        c.fill_rect(x + inset, y + yy, w - 2 * inset, 1, rgba)


def fill_circle(c, x, y, d, rgba):
    fill_round(c, x, y, d, d, d // 2, rgba)


def fill_triangle_up(c, x, y, w, h, rgba):
    """Triangle pointing up inside the box (x, y, w, h)."""
    for yy in range(h):
        half = (w * (yy + 1)) // (2 * h)
        c.fill_rect(x + w // 2 - half, y + yy, 2 * half, 1, rgba)


def text_w(text, scale=1):
    f = font()
    return sum((f.get(ord(ch)) or f[ord('?')])[0] for ch in text) * scale


def draw_text(c, x, y, text, rgba, outline=None, scale=1):
    if outline:
        for ox, oy in ((-1, 0), (1, 0), (0, -1), (0, 1)):
            c.draw_text(x + ox, y + oy, text, outline, scale)
    c.draw_text(x, y, text, rgba, scale)


def draw_text_center(c, x, y, w, h, text, rgba, outline=None, scale=1):
    """Centre the text's ink box (CJK ink sits in rows 2..12 of the 15-row line box)."""
    tw = text_w(text, scale)
    ink_top, ink_h = 2 * scale, 11 * scale
    draw_text(c, x + (w - tw) // 2, y + (h - ink_h) // 2 - ink_top, text, rgba, outline, scale)


def panel(w, h, fill, border=None, r=8, t=2):
    c = Canvas(w, h)
    if border:
        fill_round(c, 0, 0, w, h, r, border)
        fill_round(c, t, t, w - 2 * t, h - 2 * t, max(0, r - t), fill)
    else:
        fill_round(c, 0, 0, w, h, r, fill)
    return c


def button(w, h, text, state, scale=1, r=8):
    fill, border, tcol, outline = state
    c = panel(w, h, fill, border, r)
    if text:
        draw_text_center(c, 0, 0, w, h, text, tcol, outline, scale)
    return c


def label(w, h, text, rgba=WHITE, outline=DARK, scale=1):
    c = Canvas(w, h)
    draw_text_center(c, 0, 0, w, h, text, rgba, outline, scale)
    return c


def frame_box(w, h, rgba, t=3):
    c = Canvas(w, h)
    c.rect(0, 0, w, h, rgba, t)
    return c


def arrow_up(d, fill, border, tri):
    c = panel(d, d, fill, border, d // 4)
    fill_triangle_up(c, d // 4, d // 4, d - d // 2, d // 2, tri)
    return c


def glyph_ink(ch):
    """(x0, y0, x1, y1) of the glyph's inked pixels and its rows."""
    adv, rows = font()[ord(ch)]
    pts = [(x, y) for y, row in enumerate(rows) for x, b in enumerate(row) if b]
    xs = [p[0] for p in pts]
    ys = [p[1] for p in pts]
    return (min(xs), min(ys), max(xs) + 1, max(ys) + 1), rows


def draw_glyph_fit(c, ch, x, y, w, h, rgba, outline=None):
    """Draw one character's ink scaled (nearest neighbour) to fill the box (x, y, w, h), keeping
    one pixel free on each side for the outline."""
    (x0, y0, x1, y1), rows = glyph_ink(ch)
    gw, gh = x1 - x0, y1 - y0
    tw, th = w - 2, h - 2
    s = min(tw / float(gw), th / float(gh))
    dw, dh = max(1, int(gw * s)), max(1, int(gh * s))
    ox, oy = x + (w - dw) // 2, y + (h - dh) // 2
    ink = [[rows[y0 + int(j / s)][x0 + int(i / s)] for i in range(dw)] for j in range(dh)]
    if outline:
        for j in range(dh):
            for i in range(dw):
                if ink[j][i]:
                    for ax, ay in ((-1, 0), (1, 0), (0, -1), (0, 1)):
                        c.set(ox + i + ax, oy + j + ay, outline)
    for j in range(dh):
        for i in range(dw):
            if ink[j][i]:
                c.set(ox + i, oy + j, rgba)


# ---------------------------------------------------------------------------------------------
# module atlas (one ContractionMLG)

class Atlas(object):
    def __init__(self):
        self.images = []
        self.keys = {}

    def add(self, key, make):
        """Index of the module called `key`; `make()` builds its Canvas the first time."""
        if key not in self.keys:
            self.keys[key] = len(self.images)
            self.images.append(make())
        return self.keys[key]

    def size(self, m):
        return self.images[m].w, self.images[m].h

    def pack(self, width=1024, gap=1):
        """Shelf packing, tallest first. Returns (png bytes, [(x, y, w, h)] per module)."""
        order = sorted(range(len(self.images)), key=lambda i: (-self.images[i].h, -self.images[i].w))
        pos = [None] * len(self.images)
        x = y = shelf = 0
        for i in order:
            im = self.images[i]
            if x + im.w > width:
                x, y, shelf = 0, y + shelf + gap, 0
            pos[i] = (x, y)
            x += im.w + gap
            shelf = max(shelf, im.h)
        height = y + shelf
        sheet = Canvas(width, height)
        for i, im in enumerate(self.images):
            px, py = pos[i]
            for row in range(im.h):
                src = im.pix[row * im.w * 4:(row + 1) * im.w * 4]
                d = ((py + row) * width + px) * 4
                sheet.pix[d:d + len(src)] = src
        rects = [(pos[i][0], pos[i][1], im.w, im.h) for i, im in enumerate(self.images)]
        return sheet.to_png(), rects


# ---------------------------------------------------------------------------------------------
# the UI animation and the forms

class UiAnim(object):
    def __init__(self, atlas):
        self.atlas = atlas
        self.frames = []        # tuple of (module, dx, dy, flip)
        self.frame_ids = {}
        self.actions = []       # list of [(frame, duration)]

    def frame(self, sprites):
        key = tuple(sprites)
        for m, dx, dy, flip in key:
            if not (-256 <= dx <= 255 and -256 <= dy <= 255):
                raise ValueError('sprite offset out of 9-bit range: %r' % ((m, dx, dy),))
        if key not in self.frame_ids:
            self.frame_ids[key] = len(self.frames)
            self.frames.append(key)
        return self.frame_ids[key]

    def action(self, steps):
        self.actions.append(list(steps))
        return len(self.actions) - 1

    def serialize(self):
        out = bytearray()
        sh = lambda v: out.extend(struct.pack('>h', v))  # noqa: E731
        sh(1)              # mlgCount
        sh(0)              # mlgs[0] = UI MLG 0
        sh(0)              # moduleIDs count of MLG 0 (unused)
        out.append(0)      # mappingInfo count (byte)
        n_mod = len(self.atlas.images)
        sh(n_mod)
        for i in range(n_mod):
            out.extend(struct.pack('>i', (0 << 16) | i))
        sh(len(self.frames))
        out.extend(bytes(2 * len(self.frames)))          # box indices: box 0
        for f in self.frames:
            out.extend(struct.pack('>b', len(f)))
        off = 0
        for f in self.frames:
            sh(off)
            off += len(f)
        sh(off)
        sh(off)                                          # spritesCount
        for f in self.frames:
            for m, dx, dy, flip in f:
                word = (dy & 0x1ff) | ((dx & 0x1ff) << 9) | (m << 18) | (flip << 28)
                out.extend(struct.pack('>i', word))
        sh(len(self.actions))
        out.extend(bytes(len(self.actions)))             # mech model 0
        for a in self.actions:
            out.extend(struct.pack('>b', len(a)))
        off = 0
        for a in self.actions:
            sh(2 * off)
            off += len(a)
        sh(2 * off)
        sh(off)                                          # sequenceCount
        for a in self.actions:
            for fr, dur in a:
                sh(fr | (dur << 10))
                sh(0)
        sh(1)
        sh(1)                                            # one collision, one attack box
        out.extend(struct.pack('>4h', 0, 0, 0, 0))
        out.extend(struct.pack('>4h', 0, 0, 0, 0))
        sh(1)                                            # one mech model
        out.extend(bytes(5))
        return bytes(out)


ATLAS = Atlas()
ANIM = UiAnim(ATLAS)
FORM_SIZES = [14, 19, 4, 5, 7, 13, 13, 24, 7, 54]
FORMS = [[None] * n for n in FORM_SIZES]


def mod(key, make):
    return ATLAS.add(key, make)


def centre(rect):
    x, y, w, h = rect
    return x + (w >> 1), y + (h >> 1)


def sprites_at(rect, layers, shift=(0, 0)):
    """layers: [(module, screen x, screen y[, flip])] (top-left corners on screen) -> sprites
    relative to the centre of `rect`, moved by `shift`."""
    cx, cy = centre(rect)
    out = []
    for layer in layers:
        m, sx, sy = layer[:3]
        flip = layer[3] if len(layer) > 3 else 0
        out.append((m, sx - cx + shift[0], sy - cy + shift[1], flip))
    return out


def block(form, bid, rect, action):
    assert FORMS[form][bid - 1] is None, (form, bid)
    FORMS[form][bid - 1] = (tuple(rect), action)


def simple(form, bid, rect, steps, dur=1):
    """Block with its own action; steps = list of layer lists (one per sequence step)."""
    act = ANIM.action([(ANIM.frame(sprites_at(rect, layers)), dur) for layers in steps])
    block(form, bid, rect, act)
    return act


def fitted(form, bid, rect, steps, dur=1):
    """Like simple(), but each step is one module drawn filling the rect's top-left corner."""
    return simple(form, bid, rect, [[(m, rect[0], rect[1])] for m in steps], dur)


def btn_mod(w, h, text, state, scale=1):
    name = {id(NORMAL): 'n', id(HILITE): 'h', id(PRESSED): 'p', id(LOCKED): 'l'}[id(state)]
    return mod(('btn', w, h, text, name, scale), lambda: button(w, h, text, state, scale))


def empty_block(form, bid, rect):
    """Text or hit area: an action whose only frame draws nothing."""
    block(form, bid, rect, ANIM.action([(ANIM.frame([]), 1)]))


# ---- form 0: main menu (cover uires/fengmian is drawn under it) -------------------------------

# GameUI.mainMenuArea; index i is block i + 4. Index 2 (sound) has the dummy area {1,1,1,1}, so
# the sound blocks 6 (on) and 10 (off) both sit on index 6's rectangle, the bottom item.
MAIN_AREA = [(350, 30, 110, 40), (370, 74, 110, 40), (1, 1, 1, 1), (350, 118, 110, 40),
             (370, 162, 110, 40), (350, 206, 110, 40), (370, 250, 110, 40)]
MAIN_WORDS = ['剧情模式', '挑战模式', None, '帮助', '关于', '退出游戏', '声音']
SOFT_L, SOFT_R = (50, 322, 90, 32), (460, 322, 90, 32)
SCREEN = (0, 0, 600, 360)


def form_main():
    menu_panel = mod('fm_panel', lambda: panel(170, 280, (10, 10, 30, 150), (200, 160, 60, 200), 10))
    base = [(menu_panel, 330, 20)]
    for i, word in enumerate(MAIN_WORDS):
        if word:
            x, y, w, h = MAIN_AREA[i]
            base.append((btn_mod(w, h, word, NORMAL), x, y))
    more = (250, 322, 100, 32)
    base.append((btn_mod(100, 32, '更多游戏', NORMAL), more[0], more[1]))
    soft = lambda r, t, st: (btn_mod(r[2], r[3], t, st), r[0], r[1])  # noqa: E731
    simple(0, 1, SCREEN, [base + [soft(SOFT_L, '确定', NORMAL), soft(SOFT_R, '返回', NORMAL)]])
    simple(0, 2, SCREEN, [base + [soft(SOFT_L, '确定', PRESSED), soft(SOFT_R, '返回', NORMAL)]])
    simple(0, 3, SCREEN, [base + [soft(SOFT_L, '确定', NORMAL), soft(SOFT_R, '返回', PRESSED)]])

    # highlights: slide in from the left, then stay (played with NOT_CYCLE)
    words = {4: '剧情模式', 5: '挑战模式', 6: '声音 开', 7: '帮助', 8: '关于', 9: '退出游戏', 10: '声音 关'}
    for bid, word in sorted(words.items()):
        rect = MAIN_AREA[6] if bid == 6 else MAIN_AREA[bid - 4]
        m = btn_mod(rect[2], rect[3], word, HILITE)
        steps = [(ANIM.frame(sprites_at(rect, [(m, rect[0], rect[1])], (sx, 0))), 1)
                 for sx in (-12, -6, 0)]
        block(0, bid, rect, ANIM.action(steps))

    fitted(0, 11, more, [btn_mod(100, 32, '更多游戏', HILITE)])
    # 12: shop + achievements buttons (rises into place once); 13 / 14 their highlights
    shop, ach = (60, 250, 90, 40), (160, 250, 90, 40)
    both = (60, 250, 190, 40)
    layers = [(btn_mod(90, 40, '商店', NORMAL), 60, 250), (btn_mod(90, 40, '成就', NORMAL), 160, 250)]
    block(0, 12, both, ANIM.action([(ANIM.frame(sprites_at(both, layers, (0, sy))), 1)
                                    for sy in (16, 8, 0)]))
    for bid, rect, word in ((13, shop, '商店'), (14, ach, '成就')):
        m = btn_mod(90, 40, word, HILITE)
        block(0, bid, rect, ANIM.action([(ANIM.frame(sprites_at(rect, [(m, rect[0], rect[1])], (0, sy))), 1)
                                         for sy in (-4, 0)]))


# ---- form 1: challenge select (drawn by CGame) -------------------------------------------------

CH_MAPS = [(70, 240, 100, 70), (190, 240, 100, 70), (310, 240, 100, 70), (430, 240, 100, 70)]
CH_COLOURS = [(60, 140, 60, 255), (160, 110, 40, 255), (50, 110, 170, 255), (150, 50, 130, 255),
              (170, 60, 50, 255), (40, 130, 130, 255), (110, 90, 160, 255)]
CH_COUNT = 7   # seven challenges; the four small-map slots show a page of them (step = challenge)


def form_challenge():
    scroll = (44, 10, 512, 340)   # capped at 512 px wide (9-bit sprite offsets)

    def make_scroll():
        c = panel(512, 340, (225, 205, 160, 245), (120, 80, 40, 255), 12, 4)
        draw_text_center(c, 0, 6, 512, 30, '挑战模式', (90, 40, 10, 255), None, 2)
        return c
    fitted(1, 1, scroll, [mod('tz_scroll', make_scroll)])

    intro = (330, 50, 200, 170)

    def make_intro():
        c = panel(200, 170, (60, 45, 30, 230), (200, 160, 90, 255), 8)
        draw_text_center(c, 0, 4, 200, 22, '关卡介绍', (255, 220, 140, 255), DARK)
        return c
    fitted(1, 2, intro, [mod('tz_intro', make_intro)])
    empty_block(1, 18, (340, 80, 180, 130))                                 # neirong: text area

    mid = (70, 50, 240, 170)                                                # one step per challenge
    fitted(1, 17, mid, [mod(('tz_mid', k), lambda k=k: button(240, 170, '挑战%d 地图' % (k + 1),
                                                              (CH_COLOURS[k], (240, 230, 200, 255), WHITE, DARK), 2, 10))
                        for k in range(CH_COUNT)])
    small = [mod(('tz_small', c), lambda c=c: button(100, 70, '挑战%d' % (c + 1),
                                                     (CH_COLOURS[c], (240, 230, 200, 255), WHITE, DARK)))
             for c in range(CH_COUNT)]
    small_sel = [mod(('tz_small_sel', c), lambda c=c: button(100, 70, '挑战%d' % (c + 1), HILITE))
                 for c in range(CH_COUNT)]
    for k, rect in enumerate(CH_MAPS):
        fitted(1, 3 + k, rect, small)
        fitted(1, 13 + k, rect, small_sel)
        lock = (rect[0] + 32, rect[1] + 17, 36, 36)
        fitted(1, 9 + k, lock, [mod('tz_lock', lambda: button(36, 36, '锁', LOCKED, 1, 6))])
    left, right = (20, 255, 40, 40), (540, 255, 40, 40)
    arrow = mod('tz_arrow_left', lambda: arrow_up(40, NORMAL[0], NORMAL[1], WHITE))
    simple(1, 7, left, [[(arrow, left[0], left[1], 3)]])                    # rot270: points left
    simple(1, 8, right, [[(arrow, right[0], right[1], 1)]])                 # rot90: points right
    back = (490, 316, 100, 36)
    fitted(1, 19, back, [btn_mod(100, 36, '返回', NORMAL), btn_mod(100, 36, '返回', PRESSED)])


# ---- form 2: popup dialog ----------------------------------------------------------------------

def form_dialog():
    box = (150, 100, 300, 170)

    def make_box():
        c = panel(300, 170, (25, 35, 70, 235), (230, 200, 120, 255), 12, 3)
        draw_text_center(c, 0, 6, 300, 20, '提示', (255, 225, 150, 255), DARK)
        return c
    fitted(2, 1, box, [mod('tc_box', make_box)])
    text = (170, 128, 260, 60)
    fitted(2, 4, text, [mod(('tc_text', t), lambda t=t: label(260, 60, t, WHITE, DARK))
                        for t in ('确定退出游戏吗？', '返回主菜单？')])
    ok, back = (175, 205, 110, 44), (315, 205, 110, 44)
    fitted(2, 2, ok, [btn_mod(110, 44, '确定', NORMAL), btn_mod(110, 44, '确定', PRESSED)])
    fitted(2, 3, back, [btn_mod(110, 44, '返回', NORMAL), btn_mod(110, 44, '返回', PRESSED)])


# ---- form 3: help / about ----------------------------------------------------------------------

def form_about():
    big = (90, 36, 420, 280)
    # translucent, so the About picture (CGame.mainMenuBG) under it shows
    fitted(3, 2, big, [mod('ab_panel', lambda: panel(420, 280, (20, 70, 80, 110), (140, 220, 220, 255), 12, 4))])
    inner = (130, 90, 340, 190)
    fitted(3, 1, inner, [mod('ab_inner0', lambda: panel(340, 190, (40, 110, 120, 230), None, 8)),
                         mod('ab_inner1', lambda: panel(340, 190, (10, 30, 40, 220), (90, 160, 170, 255), 8))])
    title = (230, 40, 140, 40)
    fitted(3, 3, title, [mod(('ab_title', t), lambda t=t: button(140, 40, t, HILITE, 2))
                         for t in ('帮助', '声音', '成就', '商店', '关于')])
    empty_block(3, 4, (150, 110, 300, 150))                                 # about text area
    back = (460, 318, 100, 40)                                              # over the right soft key
    fitted(3, 5, back, [btn_mod(100, 40, '返回', NORMAL)])


# ---- form 4: pause menu ------------------------------------------------------------------------

PAUSE_PANEL = (180, 50, 240, 270)
PAUSE_ROWS = [(200, 76 + 58 * i, 200, 46) for i in range(4)]


def form_pause():
    pm = mod('gm_panel', lambda: panel(240, 270, (30, 30, 50, 235), (220, 190, 110, 255), 12, 3))
    title = mod('gm_title', lambda: label(240, 22, '暂停', (255, 225, 150, 255), DARK))
    for bid, sound in ((2, '声音 开'), (3, '声音 关')):
        words = ['继续游戏', '帮助', sound, '返回主菜单']
        layers = [(pm, 180, 50), (title, 180, 52)]
        layers += [(btn_mod(200, 46, w, NORMAL), r[0], r[1]) for w, r in zip(words, PAUSE_ROWS)]
        block(4, bid, PAUSE_PANEL,
              ANIM.action([(ANIM.frame(sprites_at(PAUSE_PANEL, layers, (0, sy))), 1)
                           for sy in (-100, -50, -20, 0)]))
    for i, w in enumerate(['继续游戏', '帮助', '声音', '返回主菜单']):
        fitted(4, 4 + i, PAUSE_ROWS[i], [btn_mod(200, 46, w, PRESSED), btn_mod(200, 46, w, HILITE)], 2)
    # the menu icon at the top right of the running screen (CGame opens the pause menu with it)
    fitted(4, 1, (530, 8, 60, 36), [btn_mod(60, 36, '菜单', NORMAL)])


# ---- form 5: touch controls --------------------------------------------------------------------

PAD = {'up': (70, 200, 50, 50), 'down': (70, 300, 50, 50), 'left': (20, 250, 50, 50),
       'right': (120, 250, 50, 50)}
PAD_FLIP = {'up': 0, 'down': 2, 'left': 3, 'right': 1}   # editor flips of the up arrow
ATTACK = (495, 255, 90, 90)
SKILLS = [(420, 290, 64, 50), (420, 225, 64, 50), (460, 165, 64, 50), (530, 165, 64, 50)]


def form_controls():
    a_norm = mod('cz_arrow', lambda: arrow_up(50, (30, 70, 150, 170), (150, 190, 255, 220), WHITE))
    a_hi = mod('cz_arrow_hi', lambda: arrow_up(50, HILITE[0], HILITE[1], (120, 40, 0, 255)))
    for bid, d in ((10, 'left'), (11, 'up'), (12, 'down'), (13, 'right')):
        r = PAD[d]
        simple(5, bid, r, [[(a_norm, r[0], r[1], PAD_FLIP[d])]])
    for bid, d in ((1, 'up'), (2, 'down'), (3, 'left'), (4, 'right')):
        r = PAD[d]
        simple(5, bid, r, [[(a_hi, r[0], r[1], PAD_FLIP[d])]])

    def round_btn(text, st):
        c = Canvas(90, 90)
        fill_circle(c, 0, 0, 90, st[1])
        fill_circle(c, 3, 3, 84, st[0])
        draw_text_center(c, 0, 0, 90, 90, text, st[2], st[3], 2)
        return c
    fitted(5, 5, ATTACK, [mod('cz_att_n', lambda: round_btn('攻击', NORMAL)),
                          mod('cz_att_p', lambda: round_btn('攻击', PRESSED))])
    for i, r in enumerate(SKILLS):
        t = '技能%d' % (i + 1)
        fitted(5, 6 + i, r, [btn_mod(64, 50, t, NORMAL), btn_mod(64, 50, t, PRESSED)])


# ---- form 6: result screen (drawn by CGame) ----------------------------------------------------

RESULT_ROWS = [(9, '斩敌'), (8, '总斩敌'), (11, '死亡'), (10, '总死亡'), (2, '总连击'),
               (13, '最高连击'), (12, '时间')]


def form_result():
    bg = (50, 20, 500, 320)

    def make_bg():
        c = panel(500, 320, (30, 25, 45, 235), (230, 190, 90, 255), 12, 3)
        draw_text_center(c, 0, 6, 500, 30, '结算', (255, 220, 120, 255), DARK, 2)
        return c
    fitted(6, 1, bg, [mod('js_bg', make_bg)])
    for k, (bid, word) in enumerate(RESULT_ROWS):
        rect = (80, 60 + 36 * k, 300, 30)

        def make_row(word=word):
            c = Canvas(300, 30)
            fill_round(c, 0, 0, 110, 30, 6, (70, 60, 110, 255))
            draw_text_center(c, 0, 0, 110, 30, word, WHITE, DARK)
            fill_round(c, 114, 0, 186, 30, 6, (10, 10, 20, 220))          # value field
            return c
        fitted(6, bid, rect, [mod(('js_row', word), make_row)])
    stamp = (410, 70, 110, 110)
    for bid, word, col in ((5, '优', (230, 180, 40, 255)), (6, '中', (150, 150, 160, 255)),
                           (7, '良', (180, 110, 60, 255))):
        def make_stamp(word=word, col=col):
            c = Canvas(110, 110)
            fill_circle(c, 0, 0, 110, WHITE)
            fill_circle(c, 4, 4, 102, col)
            draw_text_center(c, 0, 0, 110, 110, word, WHITE, DARK, 5)
            return c
        fitted(6, bid, stamp, [mod(('js_stamp', word), make_stamp)])
    ok, back = (400, 226, 120, 40), (400, 280, 120, 40)
    fitted(6, 3, ok, [btn_mod(120, 40, '确定', NORMAL), btn_mod(120, 40, '确定', PRESSED)])
    fitted(6, 4, back, [btn_mod(120, 40, '返回', NORMAL), btn_mod(120, 40, '返回', PRESSED)])


# ---- form 7: achievements ----------------------------------------------------------------------

ACH_SLOTS = [(108 + 80 * i, 75, 64, 64) for i in range(5)]
ACH_GOT = [12, 9, 6, 10, 3]        # tubiao1..5
ACH_NOT = [14, 8, 7, 5, 4]         # c_tubiao1..5
ACH_SEL = [15, 19, 18, 17, 16]     # s_tubiao1..5 (also the hit areas)


def form_achievements():
    bg = (44, 0, 512, 360)          # capped at 512 px wide (9-bit sprite offsets)

    def make_bg():
        c = panel(512, 360, (40, 20, 60, 240), (200, 150, 230, 255), 12, 3)
        draw_text_center(c, 0, 14, 512, 30, '成就', (255, 215, 120, 255), DARK, 2)
        return c
    fitted(7, 1, bg, [mod('cj_bg', make_bg)])
    fitted(7, 2, (60, 60, 480, 96), [mod('cj_list', lambda: panel(480, 96, (15, 10, 30, 220), (120, 90, 150, 255), 8))])
    fitted(7, 22, (140, 178, 320, 40), [mod('cj_name', lambda: panel(320, 40, (80, 50, 110, 255), (220, 180, 250, 255), 8))])
    fitted(7, 24, (80, 226, 440, 84), [mod('cj_desc', lambda: panel(440, 84, (15, 10, 30, 220), (120, 90, 150, 255), 8))])
    empty_block(7, 11, (150, 180, 300, 34))                                  # name text
    empty_block(7, 23, (100, 260, 400, 40))                                  # description text
    got = mod('cj_got', lambda: button(64, 64, '已得', HILITE, 1, 10))
    nog = mod('cj_not', lambda: button(64, 64, '未得', LOCKED, 1, 10))
    sel = mod('cj_sel', lambda: frame_box(72, 72, (255, 240, 80, 255), 4))
    for i, r in enumerate(ACH_SLOTS):
        fitted(7, ACH_GOT[i], r, [got])
        fitted(7, ACH_NOT[i], r, [nog])
        fitted(7, ACH_SEL[i], (r[0] - 4, r[1] - 4, 72, 72), [sel])
    left, right = (62, 87, 40, 40), (498, 87, 40, 40)
    arrow = mod('tz_arrow_left', None)
    simple(7, 20, left, [[(arrow, left[0], left[1], 3)]])
    simple(7, 21, right, [[(arrow, right[0], right[1], 1)]])
    fitted(7, 13, (480, 316, 100, 36), [btn_mod(100, 36, '返回', NORMAL)])


# ---- form 8: loading ---------------------------------------------------------------------------

def form_loading():
    # 3: progress marker, drawn centred on (loadShowProcess * 6, 310) by drawBlock_pos
    marker = (0, 298, 24, 24)
    dot = lambda col: (lambda: (lambda c: (fill_circle(c, 0, 0, 24, WHITE), fill_circle(c, 2, 2, 20, col), c)[2])(Canvas(24, 24)))  # noqa: E731,E501
    fitted(8, 3, marker, [mod('ld_dot0', dot((255, 160, 30, 255))), mod('ld_dot1', dot((255, 230, 120, 255)))], 3)
    # 2: the bar's outline (hollow, so the marker drawn before it stays visible); 512 px cap
    fitted(8, 2, (44, 302, 512, 16), [mod('ld_track', lambda: frame_box(512, 16, (230, 230, 230, 255), 2))])
    text = (240, 326, 120, 26)
    fitted(8, 1, text, [mod(('ld_text', k), lambda k=k: label(120, 26, '载入中' + '.' * k, WHITE, DARK))
                        for k in range(4)], 4)
    gem = lambda col: (lambda: button(24, 24, '', (col, WHITE, WHITE, None), 1, 6))  # noqa: E731
    fitted(8, 4, (14, 298, 24, 24), [mod('ld_gem_l0', gem((80, 160, 230, 255))), mod('ld_gem_l1', gem((150, 210, 255, 255)))], 4)
    fitted(8, 6, (562, 298, 24, 24), [mod('ld_gem_l0', None), mod('ld_gem_l1', None)], 4)
    fitted(8, 5, (200, 8, 200, 30), [mod('ld_title', lambda: label(200, 30, '武悼天王', (255, 220, 120, 255), DARK, 2))])
    empty_block(8, 7, (120, 140, 360, 80))                                   # tb1


# ---- form 9: shop ------------------------------------------------------------------------------

SHOP_CELLS = [(50, 95), (50, 180), (50, 265), (305, 95), (305, 180), (305, 265)]   # slot 0..5
SHOP_BG = [20, 22, 24, 21, 23, 25]
SHOP_NAME = [26, 30, 28, 27, 31, 29]       # shared 6-step action, frame = slot
SHOP_ICON = [32, 36, 34, 33, 37, 35]       # shared 6-step action, frame = slot; hit areas
SHOP_PRICE = [8, 7, 6, 5, 4, 3]            # needGold text areas
SHOP_SEL = [13, 11, 9, 14, 12, 10]
SHOP_OWNED = [42, 44, 46, 43, 45, 47]
SHOP_BUY = [48, 50, 52, 49, 51, 53]
SHOP_NAMES = ['开启挑战', '双倍回血', '双倍回魔', '无限魔法', '冷却减半', '无冷却']
SHOP_ICONS = ['战', '血', '魔', '无', '半', '冷']
SHOP_COLOURS = [(70, 150, 70, 255), (200, 50, 50, 255), (50, 90, 210, 255), (120, 60, 190, 255),
                (30, 150, 160, 255), (200, 120, 20, 255)]


def form_shop():
    cell_bg = mod('sp_cell', lambda: panel(245, 80, (50, 35, 20, 220), (170, 130, 70, 255), 8))
    for i, (x, y) in enumerate(SHOP_CELLS):
        fitted(9, SHOP_BG[i], (x, y, 245, 80), [cell_bg])
    name_steps = [mod(('sp_name', k), lambda k=k: label(100, 26, SHOP_NAMES[k], WHITE, DARK)) for k in range(6)]
    icon_steps = [mod(('sp_icon', k), lambda k=k: button(64, 64, SHOP_ICONS[k], (SHOP_COLOURS[k], WHITE, WHITE, DARK), 3, 10))
                  for k in range(6)]
    name_rect0 = (0, 0, 100, 26)
    icon_rect0 = (0, 0, 64, 64)
    name_act = ANIM.action([(ANIM.frame(sprites_at(name_rect0, [(m, 0, 0)])), 1) for m in name_steps])
    icon_act = ANIM.action([(ANIM.frame(sprites_at(icon_rect0, [(m, 0, 0)])), 1) for m in icon_steps])
    sel = mod('sp_sel', lambda: frame_box(245, 80, (255, 230, 60, 255), 4))
    owned = mod('sp_owned', lambda: button(54, 32, '已购', ((40, 150, 60, 255), WHITE, WHITE, DARK)))
    buy = mod('sp_buy', lambda: button(54, 32, '购买', ((230, 120, 20, 255), WHITE, WHITE, DARK)))
    for i, (x, y) in enumerate(SHOP_CELLS):
        block(9, SHOP_NAME[i], (x + 80, y + 8, 100, 26), name_act)
        block(9, SHOP_ICON[i], (x + 8, y + 8, 64, 64), icon_act)
        empty_block(9, SHOP_PRICE[i], (x + 80, y + 42, 100, 26))
        fitted(9, SHOP_SEL[i], (x, y, 245, 80), [sel])
        fitted(9, SHOP_OWNED[i], (x + 184, y + 24, 54, 32), [owned])
        fitted(9, SHOP_BUY[i], (x + 184, y + 24, 54, 32), [buy])
    fitted(9, 2, (297, 95, 6, 250), [mod('sp_div', lambda: panel(6, 250, (170, 130, 70, 255), None, 2))])
    fitted(9, 1, (250, 8, 100, 34), [mod('sp_title', lambda: button(100, 34, '商店', HILITE, 2))])
    fitted(9, 17, (50, 52, 60, 30), [mod('sp_gold_lbl', lambda: label(60, 30, '金币', (255, 220, 120, 255), DARK))])
    coin = lambda t, col: (lambda: (lambda c: (fill_circle(c, 0, 0, 30, WHITE), fill_circle(c, 2, 2, 26, col),  # noqa: E731
                                               draw_text_center(c, 0, 0, 30, 30, t, DARK), c)[3])(Canvas(30, 30)))
    fitted(9, 16, (114, 52, 30, 30), [mod('sp_coin0', coin('钻', (170, 220, 255, 255))),
                                      mod('sp_coin1', coin('金', (255, 200, 40, 255)))])
    fitted(9, 15, (148, 52, 180, 30), [mod('sp_counter', lambda: panel(180, 30, (10, 10, 20, 230), (170, 130, 70, 255), 6))])
    empty_block(9, 18, (152, 57, 172, 20))                                   # gold digits
    fitted(9, 19, (340, 50, 80, 34), [btn_mod(80, 34, '充值', NORMAL), btn_mod(80, 34, '充值', HILITE)], 6)
    fitted(9, 38, (430, 52, 120, 30), [mod('sp_hint', lambda: label(120, 30, '点选再点购买', (255, 240, 200, 255), DARK))])
    fitted(9, 54, (500, 8, 90, 34), [btn_mod(90, 34, '返回', NORMAL)])
    orn = lambda col: (lambda: button(36, 36, '◆', (col, WHITE, WHITE, DARK), 1, 18))  # noqa: E731
    fitted(9, 39, (8, 8, 36, 36), [mod('sp_orn0', orn((170, 130, 70, 255)))])
    fitted(9, 40, (8, 316, 36, 36), [mod('sp_orn1', orn((120, 160, 80, 255)))])
    fitted(9, 41, (556, 316, 36, 36), [mod('sp_orn2', orn((90, 120, 190, 255)))])


def mlg_record(png, rects):
    out = bytearray(struct.pack('>h', len(rects)))
    for r in rects:
        out.extend(struct.pack('>4h', *r))
    out.extend(struct.pack('>i', len(png)))
    out.extend(png)
    return bytes(out)


def build_uidata():
    form_main()
    form_challenge()
    form_dialog()
    form_about()
    form_pause()
    form_controls()
    form_result()
    form_achievements()
    form_loading()
    form_shop()
    for f, blocks in enumerate(FORMS):
        for b, v in enumerate(blocks):
            if v is None:
                raise ValueError('form %d block %d undefined' % (f, b + 1))
    png, rects = ATLAS.pack()
    out = bytearray(struct.pack('>h', 1))
    out.extend(mlg_record(png, rects))
    out.extend(ANIM.serialize())
    out.extend(struct.pack('>h', len(FORMS)))
    for blocks in FORMS:
        out.extend(struct.pack('>h', len(blocks)))
        for rect, act in blocks:
            out.extend(struct.pack('>5h', rect[0], rect[1], rect[2], rect[3], act))
    return bytes(out), png


# ---------------------------------------------------------------------------------------------
# ud / ur: GameUI's title CG and dialog boards

def picture(w, h, fill, text, scale=2, border=WHITE):
    c = panel(w, h, fill, border, 10, 3)
    draw_text_center(c, 0, 0, w, h, text, WHITE, DARK, scale)
    return c


def figure(w, h, col, text, c=None, x=0, y=0):
    """Character placeholder: one solid silhouette (head + body) with a word, on a new canvas or
    at (x, y) of c."""
    c = c or Canvas(w, h)
    head = w // 3
    fill_circle(c, x + (w - head) // 2, y, head, col)
    fill_round(c, x, y + head - 4, w, h - head + 4, w // 4, col)
    draw_text_center(c, x, y + head, w, h - head, text, WHITE, DARK, 2)
    return c


def build_ud_ur():
    images = []            # ur slots, PNG bytes

    def img(canvas):
        images.append(canvas.to_png())
        return len(images) - 1

    photo1 = img(picture(560, 260, (150, 110, 60, 255), '照片 1', 3))
    photo2 = img(picture(440, 400, (60, 90, 140, 255), '照片 2', 3))
    caption = Canvas(520, 72)
    fill_round(caption, 0, 0, 520, 72, 8, (0, 0, 0, 170))
    caption_i = img(caption)
    chars = [(200, 60, 50), (50, 90, 190), (40, 140, 70), (130, 60, 160)]
    fig, shadow = [], []
    for k, col in enumerate(chars[:3]):
        fig.append(img(figure(140, 240, col + (255,), '角色%d' % (k + 1))))
        shadow.append(img(figure(140, 240, (40, 40, 45, 255), '影%d' % (k + 1))))
    char4 = img(figure(140, 240, chars[3] + (255,), '角色4'))
    strip = Canvas(3 * 140, 240)                    # character 5: three frames in one picture
    for k, col in enumerate([(210, 150, 30), (230, 110, 30), (240, 70, 40)]):
        figure(140, 240, col + (255,), '角色5', strip, k * 140)
    char5 = img(strip)

    modules = []           # nDrawPos

    def image_module(slot, x, y, w, h):
        modules.append((slot, x, y, w, h))
        return len(modules) - 1

    def marker(w, h, kind=-1):
        modules.append((kind, 0, 0, 0, w, h))
        return len(modules) - 1

    def at(m, rect=None, off=(0, 0)):
        """Triple placing module m: a marker at its screen rect, an image at an offset from the
        frame centre."""
        if rect:
            x, y, w, h = rect
            return [m, x + w // 2 - 300, y + h // 2 - 180]
        return [m, off[0], off[1]]

    m_photo1 = image_module(photo1, 0, 0, 560, 260)
    m_photo2 = image_module(photo2, 0, 0, 440, 400)
    m_caption = image_module(caption_i, 0, 0, 520, 72)
    m_fig = [image_module(s, 0, 0, 140, 240) for s in fig]
    m_shadow = [image_module(s, 0, 0, 140, 240) for s in shadow]
    m_char4 = image_module(char4, 0, 0, 140, 240)
    m_char5 = [image_module(char5, 140 * k, 0, 140, 240) for k in range(3)]

    def mk(rect):
        return at(marker(rect[2], rect[3]), rect)

    full = (0, 0, 600, 360)
    text_box = (48, 282, 504, 60)       # caption text (many glyphs wide)
    top_band, bottom_band = (0, 0, 600, 40), (0, 300, 600, 60)
    obj0 = [
        [at(m_photo1)],                                         # state 0: photo 1
        [at(m_photo2)],                                         # state 1: photo 2
        [at(m_fig[0]), at(m_shadow[0])],                        # 2: character 1 / shadow
        [at(m_fig[1]), at(m_shadow[1])],                        # 3: character 2 / shadow
        [at(m_fig[2]), at(m_shadow[2])],                        # 4: character 3 / shadow
        [at(m_char4)],                                          # 5: character 4
        [at(m) for m in m_char5],                               # 6: character 5, three frames
    ]
    obj1 = [
        # part 1: [0] screen, [1] caption text box, [2] photo 1 (pans from x 340 to 300)
        [mk(full) + mk(text_box) + mk((60, 20, 560, 260)) + at(m_caption, off=(0, 132))],
        # part 2: [1] text box, [2] photo 2 (scrolls up), [3] top band
        [mk(full) + mk(text_box) + mk((80, 50, 440, 400)) + mk(top_band) + at(m_caption, off=(0, 132))],
        # part 3: [1] character 1 (left), [2] character 2 (right); black below [1]
        [mk(full) + mk((120, 40, 160, 260)) + mk((320, 40, 160, 260))],
        # part 4: [1] character 3, [2] bottom band, [3] top band (the bars open to them)
        [mk(full) + mk((220, 40, 160, 260)) + mk(bottom_band) + mk(top_band)],
        # part 5: [0] character 5, [2] bottom band
        [mk((220, 40, 160, 260)) + mk(full) + mk(bottom_band)],
    ]
    obj2 = [[mk(full)], [mk(full)], [mk(full)]]                  # FP_MAIN_MENU, -, FP_HELP_ABOUT

    # object 4: the dialog boards (GameUI.DLG_TYPE_LEFT / RIGHT / PROMPT), each drawn centred on
    # the screen; its pictures frame getDialogBlock's content, name and head blocks
    def board(rect):
        w, h = rect[2:]
        return at(image_module(img(panel(w, h, (16, 32, 64, 230), WHITE)), 0, 0, w, h), rect)

    def plate(rect):
        w, h = rect[2:]
        return at(image_module(img(panel(w, h, (128, 64, 16, 255), (255, 224, 112, 255), 6)), 0, 0, w, h), rect)

    def head(rect, col):
        w, h = rect[2:]
        c = figure(w - 24, h - 16, col + (255,), '', panel(w, h, (16, 32, 64, 230), WHITE), 12, 12)
        return at(image_module(img(c), 0, 0, w, h), rect)

    obj4 = [[
        board((9, 292, 223, 60)) + plate((6, 275, 90, 25)) + head((0, 147, 103, 115), chars[0]),
        board((370, 292, 223, 60)) + plate((372, 275, 90, 25)) + head((497, 147, 103, 115), chars[1]),
        board((188, 147, 236, 76)),
    ]]
    objs = [obj0, obj1, obj2, [], obj4]

    ud = bytearray(struct.pack('>h', len(modules)))
    for m in modules:
        ud.extend(struct.pack('>h', len(m)))
        ud.extend(struct.pack('>%dh' % len(m), *m))
    ud.extend(struct.pack('>h', len(objs)))
    for obj in objs:
        ud.extend(struct.pack('>h', len(obj)))
        for state in obj:
            ud.extend(struct.pack('>h', len(state)))
            for frame in state:
                assert frame and len(frame) % 3 == 0
                ud.extend(struct.pack('>h', len(frame)))
                ud.extend(struct.pack('>%dh' % len(frame), *frame))

    ur = bytearray(struct.pack('>hh', len(images), len(images)))
    for i, data in enumerate(images):
        ur.extend(struct.pack('>hi', i, len(data)))
        ur.extend(data)
    return bytes(ud), bytes(ur)


# ---------------------------------------------------------------------------------------------
# uires/*.tmx and layerbg/*.tmx

def digit_strip(cw, ch, chars, col, outline):
    c = Canvas(cw * len(chars), ch)
    for i, t in enumerate(chars):
        draw_glyph_fit(c, t, i * cw, 0, cw, ch, col, outline)
    return c


def silhouette(w, h, col, word, seed):
    """A skyline of blocks in one colour, translucent."""
    c = Canvas(w, h)
    x, k = 0, seed
    while x < w:
        k = (k * 1103515245 + 12345) & 0x7fffffff
        bw = 40 + k % 60
        bh = h // 3 + (k >> 8) % (2 * h // 3)
        fill_round(c, x, h - bh, bw, bh, 10, col)
        x += bw
    draw_text_center(c, 0, h // 2, w, h // 2, word, (255, 255, 255, 200), None, 2)
    return c


def build_images():
    imgs = {}

    cover = Canvas(600, 360, (90, 25, 20, 255))
    fill_round(cover, 40, 50, 260, 100, 12, (230, 180, 60, 255))
    draw_text_center(cover, 40, 50, 260, 100, '武悼天王', (90, 20, 10, 255), None, 4)
    imgs['uires/fengmian'] = cover

    about = panel(400, 260, (40, 60, 90, 255), (160, 190, 230, 255), 12, 3)
    imgs['uires/aboutbg'] = about

    helpc = panel(480, 300, (30, 50, 40, 255), (150, 210, 170, 255), 12, 3)
    draw_text_center(helpc, 0, 6, 480, 30, '帮助', WHITE, DARK, 2)
    help_text = ('&菜单操作&点击选项:选择相应选项，点击确定：确定,点击返回：返回&游戏操作&点击虚拟按键上下'
                 '左右：四方向移动,点击虚拟跑动按键人物跑动，跑动中点击攻击图标可发动跑动攻击,&点击攻击'
                 '图标：普通攻击,点击技能图标:&点击屏幕：对话&游戏中点击屏幕右上方菜单图标调出游戏菜单&游戏'
                 '只适用于横屏&游戏只适用触摸')
    y = 44
    for para in help_text.split('&'):
        line = ''
        for ch in para + '\n':
            if ch == '\n' or text_w(line + ch) > 440:
                if line:
                    helpc.draw_text(20, y, line, WHITE)
                    y += 16
                line = '' if ch == '\n' else ch
            else:
                line += ch
    imgs['uires/help'] = helpc

    cg = Canvas(600, 360, (15, 20, 45, 255))
    draw_text_center(cg, 0, 70, 600, 40, '剧情', (200, 200, 230, 255), None, 3)
    imgs['uires/cg'] = cg

    imgs['uires/dilog'] = panel(360, 80, (20, 30, 70, 255), (200, 180, 120, 255), 10, 3)

    hp = Canvas(200, 60)
    fill_round(hp, 0, 0, 200, 60, 8, (60, 40, 30, 230))
    fill_round(hp, 4, 4, 52, 52, 8, (180, 140, 60, 255))
    draw_text_center(hp, 4, 4, 52, 52, '将', WHITE, DARK, 2)
    hp.fill_rect(64, 20, 120, 12, (0, 0, 0, 255))      # bar slots (bars drawn at 66,22 / 66,37)
    hp.fill_rect(64, 35, 120, 12, (0, 0, 0, 255))
    imgs['uires/herohp'] = hp
    for i, col in enumerate([(220, 40, 40, 255), (40, 100, 230, 255), (70, 70, 70, 255)]):
        imgs['uires/heroline%d' % i] = Canvas(116, 8, col)
    imgs['uires/hpk'] = panel(130, 12, (255, 120, 120, 150), None, 6)
    imgs['uires/mpk'] = panel(130, 12, (120, 170, 255, 150), None, 6)
    for i, col in enumerate([(220, 40, 40, 255), (50, 50, 50, 255), (240, 140, 30, 255), (160, 50, 200, 255)]):
        imgs['uires/bloodbar%d' % i] = Canvas(200, 10, col)
    imgs['uires/skillcd'] = panel(60, 60, (0, 0, 0, 150), None, 10)
    imgs['uires/shuzi'] = digit_strip(8, 10, '0123456789+-', (255, 90, 40, 255), None)
    imgs['uires/shuzi2'] = digit_strip(12, 15, '0123456789+-', (80, 230, 80, 255), (0, 60, 0, 255))
    imgs['uires/jiesuan'] = digit_strip(12, 19, '0123456789', (255, 215, 60, 255), (80, 40, 0, 255))
    imgs['uires/bg'] = Canvas(600, 360, (90, 60, 35, 255))
    pop = panel(260, 50, (255, 235, 170, 255), (200, 140, 40, 255), 10, 3)
    fill_circle(pop, 6, 9, 32, (220, 160, 30, 255))
    draw_text_center(pop, 6, 9, 32, 32, '成', WHITE, DARK)
    draw_text(pop, 44, 4, '获得成就', (120, 70, 10, 255))
    imgs['uires/chengjiu'] = pop

    layers = [('z_senlin', '森林', (40, 110, 50)), ('z_cunzhuang', '村庄', (140, 100, 60)),
              ('z_shaqiu', '沙丘', (200, 170, 90)), ('z_zhanchuan', '战船', (70, 80, 110)),
              ('z_chenglou', '城楼', (120, 60, 50)),
              ('y_shachang', '沙场', (170, 140, 100)), ('y_senlin', '远林', (60, 100, 90)),
              ('y_cunzhuang', '远村', (120, 110, 100)), ('y_shaqiu', '远丘', (190, 160, 120)),
              ('y_zhanchuan', '远船', (90, 100, 130)), ('y_chengqiang', '城墙', (110, 100, 90)),
              ('y_chenglou', '远城', (100, 80, 110))]
    for k, (name, word, col) in enumerate(layers):
        h = 180 if name.startswith('z_') else 200
        alpha = 200 if name.startswith('z_') else 140
        imgs['layerbg/' + name] = silhouette(600, h, col + (alpha,), word, k + 7)
    return imgs


def write(rel, data):
    path = os.path.join(OUT, rel)
    d = os.path.dirname(path)
    if d:
        os.makedirs(d, exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


def main():
    data, png = build_uidata()
    write('uidata/0.awData', data)
    ud, ur = build_ud_ur()
    write('ud', ud)
    write('ur', ur)
    for name, canvas in sorted(build_images().items()):
        write(name + '.tmx', canvas.to_png())
    print('uidata/0.awData: %d bytes, %d modules, %d frames, %d actions'
          % (len(data), len(ATLAS.images), len(ANIM.frames), len(ANIM.actions)))


if __name__ == '__main__':
    main()
