#!/usr/bin/env python3
"""Writes the level assets into src/main/assets/uidata/ (python3 stdlib only; PNGs via common.py,
shapes and text via make_ui.py's helpers). All data is big-endian, as DataInputStream reads it.

  7.awData   map pack, exactly as Map.loadMap / Map.loadMLG read it:
             byte fileCount (4); int fileOffset[5] (relative to the byte after the table:
             level, map-item, build-item, MLG section starts, then the end);
             byte levelCount; int levelOffset[n+1]; per level: short W, H (tiles); byte cellW,
             cellH; byte mapItemIndex, buildItemIndex; ground[W*H] (tile item, 255 none);
             build[W*H] (build item, -1 none); physics[W*H] (0 free, 1 blocked);
             ubyte mapItemCount; int offsets[n+1]; MapItem := byte mlgCount; short mlg[];
             per mlg: short 0 (no module id list); ubyte moduleCount; (ubyte mlg, ubyte module)[];
             ubyte itemCount; (ubyte moduleData index, ubyte flip)[];
             byte buildItemCount; int offsets[n+1]; BuildItem := as MapItem, but each item is
             byte spriteCount; (byte moduleData index, flip, dx, dy)[];
             int mlgOffset[mapMLGCount+1]; ContractionMLG records (short M; short rect[4M];
             int pngLen; png).
  8.awData   level data (read by CGame.readLevelData):
             short mapMLGCount; short classCount C; byte classAIIDs[C] (dEngineAdapter.AI_*,
             -1 unused); byte classFlags[C]; short actorAnimationIDs[C] (-1 none);
             short systemFaceAniID; short bloodBarHeadAniID; short animationCount (length of
             CGame.animations); short levelCount L; int levelOffset[L+1] (relative to the byte
             after the table); Level := short mapIndex; short sceneFlag; short actorCount;
             per actor: short length; short baseInfo[length] ([1] = actor id);
             then (read by CGame.readScriptData, all counts 0 where a level has none):
             short textCount; UTF text[textCount] (dialog lines, names, subtitles by id);
             short taskCount (CGame.systemTasks, all 0 at the start);
             short scriptCount; per script (baseInfo[5] of its object): short subCount; per
             sub-script: short condCount; cond[condCount] = short type, a, b, c; short
             conductCount; conduct[conductCount] = short type, a, b, c, d;
             short trailerCount; per trailer: short cameraActorID (an XSysTrailer);
             short timelineCount; per timeline: short actorID; short keyFrameCount;
             keyFrame[keyFrameCount] = 9 bytes (XObject.UpdateTrailer): short time, byte action
             (the camera's: 1 shake, 2 shake off, 3 grey, 4 grey off, 5/6 fade to/from black,
             7/8 to/from white), byte text id (-1 none), short x, y, byte flags (1 face right,
             2 hide, 4 deactivate, 8 leave the cut-scene).
             Conditions: 0 systemTasks[a] op b (CGame.compare: 0 >, 1 >=, 2 ==, 3 <=, 4 <, 5 !=)
             c; 1 the hero inside the object's activate box; 2 at least a dialog lines closed.
             Conducts: 0 dialog line (a 0 left, 1 right, 2 prompt; b text; c name text, -1 none),
             closed by a tap or OK; 1 face b (public animation action) over actor a; 2 actor a
             walks to (b, c) and faces d; 3 systemTasks[a] = b, the hero takes task a, actor c
             shows it; 4 cut-scene of trailer camera a (waited for); 5 battlefield a;
             6 hint icon (XTubiao) in state a.
             then the level's flyer paths (see below).
  9.awData   animation pack: short count; int offset[count+1] (relative to the byte after the
             table; an empty entry has no animation); entries in Animation.read's layout.
  10.awData  animation MLG pack: the same container holding ContractionMLG records; an
             animation's mlgs[] are indices into it (Animation.setMlgs' table).

Other kinds of actor (CGame's section "the other kinds of actor"), in the levels a player
reaches without paying (a won challenge opens the next): the tutorial (0), challenge 2 (10) and
challenge 3 (11). Levels 1..9 and 12..15 keep the plain layout.
- Every level: a blood-bar head actor (class 32, AI 17) whose animation (48) becomes
  CGame.animID_bloodBarHead (the header's bloodBarHeadAniID is -1).
- Tutorial (0): an NPC (class 23, AI 10, animation 16: action 0 stand); a bird (class 31,
  AI 18, animation 49: 0 / 1 flapping, mech vx 8 / vy -2; it flies off when the hero enters its
  box); a scroll background (class 15, AI 15, animation 50: clouds; baseInfo 15 order, 16 type
  1 = own speed, 17 layer 1, 18 vx, 19 / 20 tile size, 21 follow id); and, made by class id (no
  AI id), a motorbike (class 54, animation 46: 1 riding, 2 / 3; it rides on at 12 pixels a
  tick) and a parked car (class 49, animation 53: 0).
- Challenge 2 (10): the map has a camera lock: physics 13 in column 18 of the ground rows, which
  stops the camera (and so the hero) while an enemy left of it lives. A helicopter (class 33,
  AI 12, animation 51: 2 flying, 3 firing (attack frames), 1 / 5 door and rocket, 10 hurt,
  11 down; baseInfo 21 hp, 22 speed, 23 gun rate, 24 gun power, 25 / 26 rocket rate / power,
  27..34 (path id, chance %) pairs): it keeps to the screen's left edge on the hero's line, then
  sweeps path 0 firing. A dinosaur (class 51, by class id, in the mid team: strikes reach it
  through its own hurtBy; animation 43: 0 sit, 1 change colour,
  2 charge (mech vx 9, attack frames), 3 stand attack (reserve 3: shakes), 4 / 5 hurt, 6 run off
  (vx 14), 7 recover; baseInfo 21 hp, 22 attack, 23 recovery %, 24 red/green (0 charges)). A
  dragon warrior (XLong: class 22, AI 30, animation 47 in the soldier's layout; baseInfo as an
  enemy's, 23 its path): it swoops in from the sky along path 1 (right of the lock), then
  fights as an enemy (state 1 stand, baseInfo 48).
- Challenge 3 (11) is a drive level (the level actor's baseInfo 35 = 1) with a jeep (class 34,
  AI 16, animation 52: 0 parked, 1 driving (mech vx 10), 2 driving and ramming (attack frames),
  3 hit) that the hero drives (XHero.driveJeepOn with the jeep's animation; it rams while attack
  is held). Its enemies wait at the road's end, where the jeep stops.

Flyer paths (CFlyerData), at the end of each Level record: short atomCount; per atom short n,
short pathAtom[n] ((dx, dy) pairs, pair 0 unused); short groupCount; per group short points;
per point short atomID, repeatCount, actionID (pathGroupData).

Every level id (0 tutorial, 1..8 story, 9..15 challenge) has the same layout: the level actor
(won when no enemy lives), the hero, one battlefield, two soldiers, a boss with a blood bar, a
crate that drops a buff, a gold coin, and the hidden gold and buff templates that drops clone.
The tutorial (level 0) adds a script object (a dialog, a task and the hint icon, then the
cut-scene), the cut-scene's camera, the hint icon, and the one cut-scene: the hero walks right
while the camera's key frames show subtitles and ask for a shake, greyscale and a fade.
Art is placeholder: one solid shape per actor kind, the attack colour on attack frames; the
words on the figures are mirror-symmetric, as facing right mirrors them.

Run: python3 make_level.py
"""
import os
import struct
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)
from common import Canvas  # noqa: E402
from make_ui import (Atlas, mlg_record, fill_round, fill_circle, draw_text_center,  # noqa: E402
                     draw_glyph_fit, write, WHITE, DARK)

LEVEL_COUNT = 16                      # 0 tutorial, 1..8 story, 9..15 challenges
CELL, MAP_W, MAP_H = 40, 30, 9        # 1200 x 360 pixels

# class ids and animation ids follow dActorClass (CLASS_ID_* / Animation_ID_*)
C_ROLE, C_E_1, C_CRATE, C_PUBLIC, C_FIELD, C_LEVEL, C_B_1, C_GOLD, C_BUFF = 0, 1, 2, 9, 12, 13, 18, 43, 44
C_SCRIPT, C_TRAILER, C_TUBIAO = 10, 11, 20
CLASS_COUNT = 56
A_HERO, A_SOLDIER, A_CRATE, A_SYSTEM, A_BOSS, A_GOLD, A_BUFF_ITEM, A_HEAD, A_BUFF = 0, 1, 2, 6, 11, 35, 36, 48, 70
A_TUBIAO = 55
ANIM_COUNT = 71
# (class, AI id, class flags, animation)
C_NPC, C_BIRD, C_SCROLL, C_HEAD = 23, 31, 15, 32
A_NPC, A_BIRD, A_CLOUD = 16, 49, 50
LOCK_MAP, LOCK_COL = 10, 18
C_HELI, C_JEEP = 33, 34
A_HELI, A_JEEP = 51, 52
FIGHT_LEVEL, DRIVE_LEVEL = 10, 11
C_DINO, C_BIKE, C_CAR, A_DINO, A_BIKE, A_CAR = 51, 54, 49, 43, 46, 53
C_LONG, A_LONG = 22, 47
CLASSES = [(C_NPC, 10, 0, A_NPC), (C_BIRD, 18, 0, A_BIRD), (C_SCROLL, 15, 0x01, A_CLOUD),
           (C_HEAD, 17, 0x01, A_HEAD), (C_HELI, 12, 0x08, A_HELI), (C_JEEP, 16, 0, A_JEEP),
           (C_LONG, 30, 0x08, A_LONG), (C_DINO, -1, 0x08, A_DINO), (C_BIKE, -1, 0, A_BIKE), (C_CAR, -1, 0, A_CAR),
           (C_ROLE, 5, 0x04, A_HERO), (C_E_1, 6, 0x08, A_SOLDIER), (C_CRATE, 9, 0, A_CRATE),
           (C_PUBLIC, 11, 0x01, A_SYSTEM), (C_FIELD, 4, 0x01, -1), (C_LEVEL, 0, 0x01, -1),
           (C_B_1, 7, 0x10, A_BOSS), (C_GOLD, 8, 0, A_GOLD), (C_BUFF, 8, 0, A_BUFF_ITEM),
           (C_SCRIPT, 1, 0x01, -1), (C_TRAILER, 3, 0x01, -1), (C_TUBIAO, 20, 0, A_TUBIAO)]

CLEAR = (0, 0, 0, 0)
SHADOW = (0, 0, 0, 90)


def key(hurt=0, res=0, skip=0, move=0):
    """Key-frame info of a sequence step: any non-zero value is a key frame, reserve 1..7 an
    attack frame (damage + (res-1)*20); the hurt id picks the victim's hurt state."""
    return hurt | (skip << 4) | (move << 8) | (res << 12)


class Anim(object):
    """One animation over one MLG of its own (global id `mlg` in the animation MLG pack)."""

    def __init__(self, mlg):
        self.mlg = mlg
        self.atlas = Atlas()
        self.frames = []          # (sprites, collision box index, attack box index)
        self.actions = []         # (steps [(frame, duration, key info)], mech index)
        self.col = [(0, 0, 0, 0)]
        self.att = [(0, 0, 0, 0)]  # box 0: none (a point box reads as null)
        self.mechs = [(0, 0, 0, 0)]

    def mod(self, name, make):
        return self.atlas.add(name, make)

    def box(self, table, b):
        if b not in table:
            table.append(b)
        return table.index(b)

    def frame(self, sprites, col=(0, 0, 0, 0), att=(0, 0, 0, 0)):
        """sprites: [(module, dx, dy[, flip])], the module's top-left relative to the foot."""
        for s in sprites:
            assert -256 <= s[1] <= 255 and -256 <= s[2] <= 255, s
        self.frames.append(([tuple(s) + (0,) * (4 - len(s)) for s in sprites],
                            self.box(self.col, col), self.box(self.att, att)))
        return len(self.frames) - 1

    def mech(self, vx, vy=0):
        return self.box(self.mechs, (vx, vy, 0, 0))

    def action(self, steps, vx=0):
        """steps: [(frame, duration[, key info])]."""
        self.actions.append(([(s[0], s[1], s[2] if len(s) > 2 else 0) for s in steps], self.mech(vx)))
        return len(self.actions) - 1

    def mlg_record(self):
        png, rects = self.atlas.pack()
        return mlg_record(png, rects)

    def serialize(self):
        out = bytearray()
        sh = lambda *v: out.extend(struct.pack('>%dh' % len(v), *v))  # noqa: E731
        sh(1, self.mlg, 0)                       # mlgCount, mlgs[0], moduleIDs count
        out.append(0)                            # mapping count (byte)
        n = len(self.atlas.images)
        sh(n)
        for i in range(n):
            out.extend(struct.pack('>i', (self.mlg << 16) | i))
        sh(len(self.frames))
        for sprites, c, a in self.frames:
            out.extend(bytes((c, a)))
        out.extend(bytes(len(s) for s, c, a in self.frames))
        off = 0
        for sprites, c, a in self.frames:
            sh(off)
            off += len(sprites)
        sh(off, off)                             # frameSpriteOffset[F], spritesCount
        for sprites, c, a in self.frames:
            for m, dx, dy, flip in sprites:
                out.extend(struct.pack('>i', (dy & 0x1ff) | ((dx & 0x1ff) << 9) | (m << 18) | (flip << 28)))
        sh(len(self.actions))
        out.extend(bytes(m for steps, m in self.actions))
        out.extend(bytes(len(steps) for steps, m in self.actions))
        off = 0
        for steps, m in self.actions:
            sh(2 * off)
            off += len(steps)
        sh(2 * off, off)                         # actionSequenceOffset[A], sequenceCount
        for steps, m in self.actions:
            for fr, dur, info in steps:
                out.extend(struct.pack('>hH', fr | (dur << 10), info))
        sh(len(self.col), len(self.att))
        for b in self.col + self.att:
            sh(*b)
        sh(len(self.mechs))
        for m in self.mechs:
            out.extend(struct.pack('>5b', m[0], m[1], m[2], m[3], 0))
        return bytes(out)


# ---------------------------------------------------------------------------------------------
# sprites

def solid(w, h, col, word=None, r=6):
    c = Canvas(w, h)
    fill_round(c, 0, 0, w, h, r, (255, 255, 255, 255))
    fill_round(c, 2, 2, w - 4, h - 4, max(0, r - 2), col)
    if word:
        draw_text_center(c, 0, 0, w, h, word, WHITE, DARK, 2 if min(w, h) >= 30 else 1)
    return c


def fighter(a, w, h, col, hit_col, word, walk, run, reach):
    """Frames of a standing figure facing left (face 1 mirrors it); returns them by name."""
    bw = lambda n, c, ww=w, hh=h: a.mod(n, lambda: solid(ww, hh, c + (255,), word))  # noqa: E731
    body, hit, pale = bw('body', col), bw('attack', hit_col), bw('hurt', (240, 230, 230))
    lying = a.mod('lying', lambda: solid(h, 22, tuple(v // 2 for v in col) + (255,), word))
    weapon = a.mod('weapon', lambda: solid(reach, 10, hit_col + (255,), None, 4))
    pole = a.mod('pole', lambda: solid(10, reach, hit_col + (255,), None, 4))
    shadow = a.mod('shadow', lambda: (lambda c: (fill_round(c, 0, 0, w + 12, 10, 5, SHADOW), c)[1])(Canvas(w + 12, 10)))
    sh = (shadow, -(w + 12) // 2, -6)
    col_box = (-w // 2, -h, w // 2, 0)
    front = (-w // 2 - reach, -h, 0, 0)
    both = (-w // 2 - reach, -h, w // 2 + reach, 0)
    f = {}
    f['stand'] = a.frame([sh, (body, -w // 2, -h)], col_box)
    f['step'] = a.frame([sh, (body, -w // 2, -h - 3)], col_box)
    f['jump'] = a.frame([sh, (body, -w // 2, -h - 24)], col_box)
    f['wind'] = a.frame([sh, (hit, -w // 2 + 4, -h)], col_box)
    f['strike'] = a.frame([sh, (hit, -w // 2 - 4, -h), (weapon, -w // 2 - reach, -h // 2 - 5)], col_box, front)
    f['spin'] = a.frame([sh, (hit, -w // 2, -h), (weapon, -w // 2 - reach, -h // 2 - 5),
                         (weapon, w // 2, -h // 2 - 5)], col_box, both)
    f['cast'] = a.frame([sh, (hit, -w // 2, -h), (pole, -5, -h - reach)], col_box)
    f['hurt'] = a.frame([sh, (pale, -w // 2 + 4, -h)], col_box)
    f['crouch'] = a.frame([sh, (body, -w // 2, -h + 8)], col_box)
    f['down'] = a.frame([sh, (lying, -h // 2, -22)], col_box)
    f['still'] = a.frame([(lying, -h // 2, -22)], col_box)
    stand = [(f['stand'], 4)]
    walk_steps = [(f['step'], 3), (f['stand'], 3)]
    hurt = [(f['hurt'], 3), (f['stand'], 2)]
    down = [(f['hurt'], 2), (f['down'], 8)]
    die = [(f['hurt'], 3), (f['down'], 4), (f['still'], 8)]
    rise = [(f['down'], 3), (f['crouch'], 3)]

    def attack(hurt_id, res, vx=0):
        return [(f['wind'], 2), (f['strike'], 3, key(hurt_id, res)), (f['stand'], 2)], vx
    return f, stand, walk_steps, hurt, down, die, rise, attack, walk, run


def hero_anim():
    a = Anim(0)
    f, stand, walk, hurt, down, die, rise, attack, vw, vr = fighter(
        a, 30, 60, (40, 90, 220), (250, 170, 30), '主', 6, 12, 50)
    acts = {0: (stand, 0), 1: (walk, vw), 2: ([(f['step'], 2), (f['stand'], 2)], vr),
            3: ([(f['jump'], 4), (f['step'], 2)], vw), 4: ([(f['jump'], 4), (f['step'], 2)], vr),
            5: attack(0, 3), 6: attack(0, 3), 7: attack(2, 4), 8: attack(0, 3), 9: attack(0, 3, vw),
            10: attack(0, 3), 11: ([(f['wind'], 2), (f['spin'], 2, key(0, 3)), (f['wind'], 2),
                                    (f['spin'], 2, key(2, 3))], 0),
            12: attack(0, 3), 13: attack(0, 3), 15: attack(0, 3), 16: attack(0, 3), 17: attack(2, 3),
            18: attack(2, 3), 19: ([(f['crouch'], 4)], 0), 20: ([(f['cast'], 6)], 0),
            21: ([(f['stand'], 6)], 0), 22: (rise, 0), 23: (hurt, 3), 24: (hurt, 3), 25: (hurt, 3),
            26: (hurt, 3), 27: (down, 3), 31: (hurt, 3), 34: (die, 0),
            37: ([(f['cast'], 3), (f['stand'], 3)], 0),
            49: ([(f['spin'], 2, key(0, 3)), (f['wind'], 2, key(0, 3))], 4),
            # skill 4 ends with a slam: reserve 8 (XObject.SYS_RES_SHAKE) shakes and vibrates
            64: ([(f['wind'], 2), (f['strike'], 2, key(0, 3)), (f['wind'], 1), (f['strike'], 3, key(2, 4)),
                  (f['jump'], 2), (f['crouch'], 2, key(0, 8)), (f['stand'], 2)], 0),
            65: ([(f['cast'], 4), (f['cast'], 4), (f['cast'], 4), (f['cast'], 4)], 0)}
    for i in range(66):
        steps, vx = acts.get(i, (stand, 0))
        a.action(steps, vx)
    return a


def enemy_anim(mlg, w, h, col, hit_col, word, walk, run, res, last_hurt):
    a = Anim(mlg)
    f, stand, walk_steps, hurt, down, die, rise, attack, vw, vr = fighter(
        a, w, h, col, hit_col, word, walk, run, 44)
    acts = {0: (stand, 0), 1: (walk_steps, vw), 2: ([(f['step'], 2), (f['stand'], 2)], vr),
            3: attack(0, res), 4: attack(0, res), 5: attack(last_hurt, res), 6: attack(0, res, vr),
            7: ([(f['jump'], 3)] + attack(0, res)[0], vw), 8: (walk_steps, vw), 9: ([(f['hurt'], 8)], 0),
            11: (die, 2), 12: (hurt, 2), 13: (hurt, 2), 14: (down, 4), 15: (down, 6), 16: (down, 6),
            17: (hurt, 2), 18: ([(f['down'], 6)], 6), 20: (rise, 0), 21: ([(f['stand'], 6)], 0),
            22: attack(0, res), 24: (die, 2)}
    for i in range(35):
        steps, vx = acts.get(i, (stand, 0))
        a.action(steps, vx)
    return a


def crate_anim():
    a = Anim(2)
    col = (-20, -40, 20, 0)
    box = a.mod('crate', lambda: solid(40, 40, (150, 100, 50, 255), '箱', 3))
    hit = a.mod('crate_hit', lambda: solid(40, 40, (230, 190, 120, 255), '箱', 3))
    piece = a.mod('piece', lambda: solid(16, 14, (120, 80, 40, 255), None, 2))
    whole = a.frame([(box, -20, -40)], col)
    struck = a.frame([(hit, -18, -40)], col)
    broken = a.frame([(piece, -24, -14), (piece, 6, -16), (piece, -8, -30)], col)
    apart = a.frame([(piece, -32, -10), (piece, 14, -12), (piece, -8, -40)], col)
    a.action([(whole, 8)])
    a.action([(struck, 2), (whole, 2), (struck, 2)])
    # the second step is a key frame without attack (hurt id 1, reserve 0): the crate drops its goods
    a.action([(broken, 3), (apart, 3, key(1, 0)), (apart, 6)])
    return a


def goods_anim(mlg, col, word):
    a = Anim(mlg)
    box = (-30, -24, 30, 16)
    item = a.mod('item', lambda: (lambda c: (fill_circle(c, 0, 0, 22, WHITE), fill_circle(c, 2, 2, 18, col),
                                             draw_text_center(c, 0, 0, 22, 22, word, WHITE, DARK), c)[3])(Canvas(22, 22)))
    shine = a.mod('shine', lambda: solid(22, 22, col, word, 11))
    f0 = a.frame([(item, -11, -22)], box)
    f1 = a.frame([(shine, -11, -24)], box)
    a.action([(f0, 5), (f1, 5)])
    a.action([(a.frame([(item, -11, -52)], box), 2), (a.frame([(item, -11, -37)], box), 2), (f0, 2)])
    a.action([(f0, 2), (a.frame([], box), 2)])
    return a


def system_anim():
    """The public animation: bullets 0..11 / 34, 35 (Bullet.BULLET_DEF), water ripple 6 / 7,
    combo digits 12..21 (popping) and 22..31, the combo label 33."""
    a = Anim(3)
    att = (-10, -30, 10, 0)
    cols = [(230, 60, 40), (240, 200, 40), (60, 200, 230), (90, 170, 255), (200, 90, 220), (120, 220, 90)]
    for k, col in enumerate(cols):
        ball = a.mod(('ball', k), lambda col=col: solid(16, 12, col + (255,), None, 6))
        burst = a.mod(('burst', k), lambda col=col: solid(24, 24, col + (150,), None, 12))
        a.action([(a.frame([(ball, -8, -20)], att=att), 2)])
        a.action([(a.frame([(burst, -12, -28)]), 2), (a.frame([]), 1)])
    for k in range(10):
        big = a.mod(('big', k), lambda k=k: (lambda c: (draw_glyph_fit(c, str(k), 0, 0, 28, 36, (255, 220, 60, 255), DARK), c)[1])(Canvas(28, 36)))
        a.action([(a.frame([(big, -18, -22)]), 2), (a.frame([(big, -16, -20)]), 2), (a.frame([(big, -14, -18)]), 2)])
    for k in range(10):
        small = a.mod(('small', k), lambda k=k: (lambda c: (draw_glyph_fit(c, str(k), 0, 0, 24, 30, (255, 200, 40, 255), DARK), c)[1])(Canvas(24, 30)))
        a.action([(a.frame([(small, -12, -15)]), 4)])
    a.action([(a.frame([]), 1)])
    label = a.mod('label', lambda: (lambda c: (draw_text_center(c, 0, 0, 56, 26, '连击', (255, 240, 200, 255), DARK, 2), c)[1])(Canvas(56, 26)))
    a.action([(a.frame([(label, -16, -13)]), 4)])
    sword = a.mod('sword', lambda: solid(8, 34, (230, 230, 255, 255), None, 3))
    spark = a.mod('spark', lambda: solid(26, 12, (200, 220, 255, 170), None, 6))
    a.action([(a.frame([(sword, -4, -34)], att=att), 2)])
    a.action([(a.frame([(spark, -13, -8)]), 2), (a.frame([]), 1)])
    ripple = a.mod('ripple', lambda: (lambda c: (fill_round(c, 0, 0, 44, 10, 5, (150, 200, 255, 160)), c)[1])(Canvas(44, 10)))
    a.actions[6] = ([(a.frame([(ripple, -22, -6)]), 4, 0)], 0)      # 6: calm water (7: splash)
    return a


def head_anim():
    a = Anim(7)
    head = a.mod('boss_head', lambda: solid(40, 40, (130, 40, 160, 255), '王', 8))
    a.action([(a.frame([(head, -20, -20)]), 4)])
    return a


def buff_anim():
    """XHero's buffs, drawn at the hero's feet: 0 shield, 1 double attack, 2 attack +25 %,
    3 damage -25 %."""
    a = Anim(8)
    for k, col in enumerate([(80, 160, 255), (255, 70, 50), (90, 220, 90), (240, 240, 240)]):
        ring = a.mod(('ring', k), lambda col=col: (lambda c: (fill_round(c, 0, 0, 56, 80, 14, col + (200,)),
                                                              fill_round(c, 4, 4, 48, 72, 10, CLEAR), c)[2])(Canvas(56, 80)))
        a.action([(a.frame([(ring, -28, -74)]), 3), (a.frame([(ring, -28, -72)]), 3)])
    return a


def tubiao_anim():
    """The tutorial's hint icon over the hero (XTubiao states 0..2): move, attack, skill."""
    a = Anim(9)
    for k, (col, word) in enumerate([((60, 160, 240), '走'), ((240, 90, 40), '攻'), ((160, 80, 220), '技')]):
        icon = a.mod(('hint', k), lambda col=col, word=word: solid(34, 34, col + (255,), word, 10))
        a.action([(a.frame([(icon, -17, -100)]), 4), (a.frame([(icon, -17, -106)]), 4)])
    return a


# ---------------------------------------------------------------------------------------------
# map pack

def offsets_table(records, count_fmt):
    """[count (count_fmt; '' none)] int offset[n+1] (relative to the byte after the table) records"""
    out = bytearray(struct.pack('>' + count_fmt, len(records)) if count_fmt else b'')
    off = 0
    for r in records:
        out.extend(struct.pack('>i', off))
        off += len(r)
    out.extend(struct.pack('>i', off))
    for r in records:
        out.extend(r)
    return bytes(out)


def map_mlgs():
    tiles = Atlas()
    for name, col, line in (('sky', (120, 170, 220), (140, 185, 230)), ('horizon', (70, 110, 70), (60, 95, 60)),
                            ('ground_a', (170, 140, 90), (150, 120, 75)), ('ground_b', (160, 130, 85), (150, 120, 75))):
        def make(col=col, line=line):
            c = Canvas(CELL, CELL, col + (255,))
            c.rect(0, 0, CELL, CELL, line + (255,))
            return c
        tiles.add(name, make)
    builds = Atlas()
    builds.add('tree', lambda: (lambda c: (fill_round(c, 15, 60, 10, 60, 3, (100, 70, 40, 255)),
                                           fill_circle(c, 0, 0, 40, (40, 120, 50, 255)),
                                           fill_circle(c, 2, 30, 36, (50, 140, 60, 255)), c)[3])(Canvas(40, 120)))
    builds.add('rock', lambda: solid(60, 34, (130, 130, 140, 255), None, 14))
    return [mlg_record(*tiles.pack()), mlg_record(*builds.pack())]


def map_level(lock=False):
    ground = bytearray()
    build = bytearray()
    phys = bytearray()
    for row in range(MAP_H):
        for col in range(MAP_W):
            ground.append(0 if row < 4 else 1 if row == 4 else 2 + (row + col) % 2)
            b = 0xff
            if row == 1 and col % 9 == 3:
                b = 0                                   # tree over the horizon
            elif row == 4 and col % 9 == 7:
                b = 1                                   # rock
            build.append(b)
            phys.append(1 if row <= 4 or col == 0 or col == MAP_W - 1 else 13 if lock and col == LOCK_COL else 0)
    head = struct.pack('>hhbbbb', MAP_W, MAP_H, CELL, CELL, 0, 0)
    return head + bytes(ground) + bytes(build) + bytes(phys)


def map_pack():
    levels = offsets_table([map_level(i == LOCK_MAP) for i in range(LEVEL_COUNT)], 'b')
    # map item 0: MLG 0, modules 0..3, items = modules
    item = struct.pack('>bh', 1, 0) + struct.pack('>h', 0) + bytes([4, 0, 0, 0, 1, 0, 2, 0, 3]) \
        + bytes([4, 0, 0, 1, 0, 2, 0, 3, 0])
    map_items = offsets_table([item], 'B')
    # build item 0: MLG 1, module 0 tree, module 1 rock; items 0 tree, 1 rock
    bitem = struct.pack('>bh', 1, 1) + struct.pack('>h', 0) + bytes([2, 1, 0, 1, 1]) \
        + bytes([2]) + bytes([1, 0, 0, 0, 0]) + bytes([1, 1, 0, (-6) & 0xff, 6])
    build_items = offsets_table([bitem], 'b')
    mlgs = map_mlgs()
    sections = [levels, map_items, build_items, offsets_table(mlgs, '')]
    return offsets_table(sections, 'b'), len(mlgs)


# ---------------------------------------------------------------------------------------------
# level data

def actor(cls, aid, flags, anim, x, y, box, params, length):
    """baseInfo: class, id, flags, state, layer, script, animation, action, x, y, activate box,
    data id, then the class parameters from index 15."""
    info = [cls, aid, flags, 0, 0, -1, anim, 0, x, y] + list(box) + [0]
    info += params
    info += [0] * (length - len(info))
    return info


FIELD_ID, GOLD_ID, BUFF_ID = 2, 9, 10
FL_LOGIC, FL_VISIBLE, FL_MY, FL_ENEMY, FL_ENEMY_KEY, FL_MID = 0x08, 0x10, 0x40, 0x100, 0x200, 0x400


def enemy(cls, aid, anim, x, y, active, hp, attack, fall, walk_range, drop_rate, head):
    box = (x - walk_range, 200, x + walk_range, 360)
    # 15 dir, 16 face, 17 active type, 18, 19, 20 belong, 21 drop goods, 22 drop rate/count,
    # 23 path, 24 bullet, 25 hp, 26 attack, 27 dodge %, 28 fall hp, 29..40 ranges,
    # 41 chase %, 42 jump %, 43 run %, 44 afoul %, 45 attack %, 46 shoot %, 47 move type,
    # 48 initial state (1 stand), 49 blood-bar head action (-1 none)
    params = [0, 0, active, 0, -1, FIELD_ID, GOLD_ID, drop_rate, -1, -1, hp, attack, 0, fall,
              600, 200, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 100, 0, 0, 0, 0, 0, 0, 1, head]
    return actor(cls, aid, FL_ENEMY | FL_ENEMY_KEY, anim, x, y, box, params, 50)


def goods(cls, aid, flags, x, y, key_index, value):
    # 21 type (0 expendable), 22 live time (-1 forever), 23 pickups, 24 uses, 25..31 flags,
    # 32 bullet, 33 effect key (Goods.PRO_KEY_LIST: 1 double attack, 5 gold), 34 value,
    # 35 / 36 class whose animation it shows (role 0 / 1), 37 weapon type
    params = [0, 0, 0, 0, 0, -1, 0, -1, 1, 1, 0, 0, 0, 0, 0, 0, 0, -1, key_index, value, cls, cls, 0]
    anim = A_GOLD if cls == C_GOLD else A_BUFF_ITEM
    return actor(cls, aid, flags, anim, x, y, (0, 0, 0, 0), params, 38)


def level_actors():
    full = (0, 0, CELL * MAP_W, CELL * MAP_H)
    # level: 15 camera follow, 16 start field, 17 end field, 18 weather; win ops/values 19..26
    # (time, my key, enemy key, enemy); fail 27..34; 35 drive level, 36 / 37 roles
    lvl = actor(C_LEVEL, 0, FL_LOGIC, -1, 0, 0, full,
                [1, FIELD_ID, FIELD_ID, 0, -1, 0, -1, 0, -1, 0, 2, 0, -1, 0, -1, 0, -1, 0, -1, 0, 0, 0, 0], 38)
    # hero: 15 dir, 16 face (1 = right), 17..19 activation, 20 belong, 21 max hp, 22 attack,
    # 23 lives, 24 drive
    hero = actor(C_ROLE, 1, FL_LOGIC | FL_VISIBLE | FL_MY, A_HERO, 150, 280, (100, 200, 200, 360),
                 [1, 1, 0, 0, 0, -1, 1000, 60, 1, 0], 25)
    # battlefield: 15 type, 16 can go back, 17 members die with it, 18 hero time, 19 live time,
    # 20 next field, 21 pick-up time, 22 back direction, 23..26 camera locks, 27 / 28 camera speed
    field = actor(C_FIELD, FIELD_ID, 0, -1, 0, 0, full, [0, 1, 0, 0, 0, -1, 0, 0, 0, 0, 0, 0, 0, 0], 29)
    crate = actor(C_CRATE, 6, FL_MID, A_CRATE, 330, 272, (290, 200, 370, 360),
                  [0, 0, 0, 0, -1, FIELD_ID, BUFF_ID, 100, 100], 24)
    return [lvl, hero, field,
            enemy(C_E_1, 3, A_SOLDIER, 430, 280, 0, 300, 40, 150, 60, 30, -1),
            enemy(C_E_1, 4, A_SOLDIER, 840, 300, 1, 300, 40, 150, 40, 30, -1),
            enemy(C_B_1, 5, A_BOSS, 1060, 284, 1, 1200, 60, 400, 40, 100, 0),
            crate,
            goods(C_GOLD, 7, FL_LOGIC | FL_VISIBLE, 200, 284, 5, 20),
            goods(C_GOLD, GOLD_ID, 0, 0, 0, 5, 10),
            goods(C_BUFF, BUFF_ID, 0, 0, 0, 1, 0)]


SCRIPT_ID, TRAILER_CAM_ID, TUBIAO_ID = 11, 12, 13
TEXTS = ['赵云', '前方就是敌军营寨，随我杀过去！', '按右下的攻击键出招，击败所有敌人。',
         '赵云单骑闯营', '大地震动，敌军惊乱']


def tutorial_actors():
    """The script object (script 0, its box covers the hero's start), the cut-scene camera and
    the hint icon (hidden until the script shows it)."""
    tail = [0, 0, 0, 0, 0, -1]
    script = actor(C_SCRIPT, SCRIPT_ID, FL_LOGIC, -1, 150, 280, (100, 200, 400, 360), tail, 21)
    script[5] = 0
    camera = actor(C_TRAILER, TRAILER_CAM_ID, FL_LOGIC, -1, 150, 280, (0, 0, 0, 0), tail, 21)
    icon = actor(C_TUBIAO, TUBIAO_ID, 0, A_TUBIAO, 150, 280, (0, 0, 0, 0), tail, 21)
    return [script, camera, icon]


def frame(time, action, text, x, y, flags):
    return struct.pack('>hbbhhb', time, action, text, x, y, flags)


def script_data(lid):
    """The level's texts, tasks, scripts and cut-scenes (only the tutorial has any)."""
    if lid != 0:
        return struct.pack('>hhhh', 0, 0, 0, 0)
    out = bytearray(struct.pack('>h', len(TEXTS)))
    for t in TEXTS:
        b = t.encode('utf-8')
        out.extend(struct.pack('>H', len(b)) + b)
    out.extend(struct.pack('>h', 1))                        # one task
    rows = lambda rs: struct.pack('>h', len(rs)) + b''.join(struct.pack('>%dh' % len(r), *r) for r in rs)  # noqa: E731
    subs = [
        # the hero in the box: two dialog lines, task 0 on, the attack hint, the cut-scene
        ([(1, 0, 0, 0)], [(0, 0, 1, 0, 0), (0, 2, 2, -1, 0), (3, 0, 1, 1, 0), (6, 1, 0, 0, 0),
                          (4, TRAILER_CAM_ID, 0, 0, 0)]),
        # task 0 still at 1 after both lines: it is done, a face over the hero
        ([(0, 0, 2, 1), (2, 2, 0, 0)], [(3, 0, 100, -1, 0), (1, 1, 33, 0, 0)]),
    ]
    out.extend(struct.pack('>hh', 1, len(subs)))
    for conds, conducts in subs:
        out.extend(rows(conds) + rows([list(c) for c in conducts]))
    hero = [frame(0, 1, -1, 150, 280, 1), frame(20, 0, -1, 260, 280, 1)]
    cam = [frame(0, 0, 3, 150, 280, 0), frame(6, 1, 3, 170, 280, 0), frame(12, 3, 4, 200, 280, 0),
           frame(18, 5, 4, 230, 280, 0), frame(26, 6, -1, 260, 280, 0), frame(30, 4, -1, 260, 280, 0)]
    out.extend(struct.pack('>hhh', 1, TRAILER_CAM_ID, 2))
    for aid, frames in ((1, hero), (TRAILER_CAM_ID, cam)):
        out.extend(struct.pack('>hh', aid, len(frames)) + b''.join(frames))
    return bytes(out)


def other_actors(lid):
    """The other kinds of actor of level lid (ids from 20 up)."""
    out = [actor(C_HEAD, 20, 0, A_HEAD, 0, 0, (0, 0, 0, 0), [], 16)]
    if lid == 0:
        out.append(actor(C_NPC, 21, FL_LOGIC | FL_VISIBLE, A_NPC, 260, 250, (0, 0, 0, 0), [0, 0], 19))
        # the bird takes off when the hero comes into its box, flying away from him
        bird = actor(C_BIRD, 22, FL_LOGIC | FL_VISIBLE, A_BIRD, 560, 240, (380, 150, 740, 360), [0, 0], 19)
        bird[4] = 100                               # sky layer (XObject.LAYER_SKY): no collision
        out.append(bird)
        out.append(actor(C_SCROLL, 23, 0, A_CLOUD, 0, 30, (0, 0, 0, 0), [0, 1, 1, -2, 200, 60, 1], 22))
        bike = actor(C_BIKE, 27, FL_LOGIC | FL_VISIBLE, A_BIKE, 60, 340, (0, 0, 0, 0), [1, 1], 21)
        bike[7] = 1                                 # riding (XBmotor keeps the data's action)
        out.append(bike)
        out.append(actor(C_CAR, 28, FL_VISIBLE, A_CAR, 520, 330, (0, 0, 0, 0), [], 21))
    if lid == FIGHT_LEVEL:
        heli = actor(C_HELI, 24, FL_LOGIC | FL_VISIBLE, A_HELI, 560, 280, (0, 0, 0, 0),
                     [0, 0, 0, 0, 0, -1, 600, 8, 100, 0, 0, 0, 0, 100, -1, 0, -1, 0, -1, 0], 51)
        heli[4] = 100                               # sky layer: flies over the map
        out.append(heli)
        out.append(actor(C_DINO, 26, FL_LOGIC | FL_VISIBLE | FL_MID, A_DINO, 1100, 300, (0, 0, 0, 0),
                         [0, 0, 0, 0, 0, -1, 800, 30, 20, 0], 25))
        dragon = enemy(C_LONG, 29, A_LONG, 1150, 120, 0, 500, 50, 200, 60, 0, -1)
        dragon[2] |= FL_LOGIC | FL_VISIBLE
        dragon[23] = 1                              # path 1: the swoop
        out.append(dragon)
    if lid == DRIVE_LEVEL:
        out.append(actor(C_JEEP, 25, 0, A_JEEP, 150, 280, (0, 0, 0, 0), [], 21))
    return out


def flyer_paths(lid):
    """(pathAtom, pathGroupData) of level lid: path 0 the helicopter's sweep, 8 x 4 steps of 10
    pixels to the right, playing its firing action (3); path 1 the dragon's swoop, 10 x 4 steps
    of (-8, +4), playing its jump action (7)."""
    if lid != FIGHT_LEVEL:
        return [], []
    return ([[0, 0], [0, 0, 10, 0, 10, 0, 10, 0, 10, 0], [0, 0, -8, 4, -8, 4, -8, 4, -8, 4]],
            [[(1, 8, 3)], [(2, 10, 7)]])


def paths_record(lid):
    atoms, groups = flyer_paths(lid)
    out = bytearray(struct.pack('>h', len(atoms)))
    for a in atoms:
        out.extend(struct.pack('>h%dh' % len(a), len(a), *a))
    out.extend(struct.pack('>h', len(groups)))
    for g in groups:
        out.extend(struct.pack('>h', len(g)))
        for p in g:
            out.extend(struct.pack('>3h', *p))
    return bytes(out)


def heli_anim():
    a = Anim(13)
    body = a.mod('heli', lambda: solid(90, 36, (90, 110, 60, 255), '机', 10))
    hit = a.mod('heli_hit', lambda: solid(90, 36, (230, 220, 200, 255), '机', 10))
    rotor = a.mod('rotor', lambda: solid(110, 6, (40, 40, 40, 255), None, 3))
    fire = a.mod('fire', lambda: solid(8, 96, (255, 230, 60, 255), None, 3))
    col = (-45, -130, 45, -94)
    fly = [(a.frame([(body, -45, -130), (rotor, -55, -138)], col), 2, 0),
           (a.frame([(body, -45, -130), (rotor, -30, -138)], col), 2, 0)]
    shoot = [(a.frame([(body, -45, -130), (rotor, -55, -138), (fire, -4, -96)], col, (-30, -60, 30, 0)), 2, key(0, 2)),
             (a.frame([(body, -45, -130), (rotor, -30, -138)], col), 2, 0)]
    hurt = [(a.frame([(hit, -45, -130), (rotor, -55, -138)], col), 3, 0)]
    down = [(a.frame([(hit, -45, -100)], col), 4, 0), (a.frame([(hit, -45, -40)], col), 6, 0)]
    for i in range(12):
        steps = {3: shoot, 5: shoot, 10: hurt, 11: down}.get(i, fly)
        a.actions.append((steps, 0))
    return a


def jeep_anim():
    a = Anim(14)
    body = a.mod('jeep', lambda: solid(90, 40, (60, 150, 60, 255), '车', 8))
    ram = a.mod('jeep_ram', lambda: solid(90, 40, (240, 120, 40, 255), '车', 8))
    hit = a.mod('jeep_hit', lambda: solid(90, 40, (240, 230, 230, 255), '车', 8))
    wheel = a.mod('wheel', lambda: solid(18, 18, (30, 30, 30, 255), None, 9))
    col = (-45, -50, 45, 0)
    parked = a.frame([(body, -45, -50), (wheel, -36, -18), (wheel, 18, -18)], col)
    bump = a.frame([(body, -45, -52), (wheel, -36, -18), (wheel, 18, -18)], col)
    rammed = a.frame([(ram, -45, -52), (wheel, -36, -18), (wheel, 18, -18)], col, (-60, -50, 60, 0))
    a.action([(parked, 6)])
    a.action([(parked, 2), (bump, 2)], 10)
    a.action([(rammed, 3, key(0, 3)), (bump, 2)], 10)
    a.action([(a.frame([(hit, -45, -50)], col), 3), (parked, 2)], 4)
    return a


def dino_anim():
    a = Anim(15)
    red = a.mod('dino', lambda: solid(80, 50, (200, 60, 60, 255), '龙', 12))
    green = a.mod('dino_green', lambda: solid(80, 50, (70, 180, 70, 255), '龙', 12))
    pale = a.mod('dino_hurt', lambda: solid(80, 50, (240, 220, 220, 255), '龙', 12))
    horn = a.mod('horn', lambda: solid(24, 12, (250, 200, 60, 255), None, 5))
    col = (-40, -50, 40, 0)
    front = (-70, -50, 0, 0)
    sit = a.frame([(red, -40, -40)], col)
    stand = a.frame([(red, -40, -50)], col)
    step = a.frame([(red, -40, -54)], col)
    gore = a.frame([(red, -40, -50), (horn, -64, -36)], col, front)
    a.action([(sit, 8)])
    a.action([(sit, 3), (a.frame([(green, -40, -50)], col), 3), (stand, 3)])
    a.action([(stand, 2), (gore, 2, key(0, 2)), (step, 2)], 9)
    a.action([(step, 3), (gore, 3, key(1, 3)), (stand, 2)])
    a.action([(a.frame([(pale, -36, -50)], col), 4), (stand, 2)])
    a.action([(a.frame([(pale, -32, -46)], col), 5), (stand, 2)])
    a.action([(a.frame([(green, -40, -50)], col), 2), (a.frame([(green, -40, -54)], col), 2)], 14)
    a.action([(stand, 3), (sit, 3), (stand, 3)])
    return a


def bike_anim():
    a = Anim(16)
    body = a.mod('bike', lambda: solid(60, 30, (60, 90, 200, 255), '摩', 8))
    wheel = a.mod('bike_wheel', lambda: solid(16, 16, (30, 30, 30, 255), None, 8))
    f0 = a.frame([(body, -30, -40), (wheel, -30, -16), (wheel, 14, -16)])
    f1 = a.frame([(body, -30, -42), (wheel, -30, -16), (wheel, 14, -16)])
    for i in range(4):
        a.action([(f0, 2), (f1, 2)], 12 if i in (1, 2) else 0)
    return a


def car_anim():
    a = Anim(17)
    body = a.mod('car', lambda: solid(110, 44, (150, 150, 160, 255), '车', 10))
    a.action([(a.frame([(body, -55, -44)], (-55, -44, 55, 0)), 8)])
    return a


def npc_anim():
    a = Anim(10)
    body = a.mod('npc', lambda: solid(30, 56, (40, 170, 160, 255), '民'))
    a.action([(a.frame([(body, -15, -56)], (-15, -56, 15, 0)), 6), (a.frame([(body, -15, -58)], (-15, -56, 15, 0)), 6)])
    return a


def bird_anim():
    """XNpc.setState keeps the action, so the bird flies with the action it perches with (0):
    flapping, mech vx 8 / vy -2 (XBird.doFly: speed and rise)."""
    a = Anim(11)
    up = a.mod('wing_up', lambda: solid(36, 14, (250, 250, 120, 255), None, 7))
    down = a.mod('wing_down', lambda: solid(24, 24, (250, 250, 120, 255), None, 10))
    flap = [(a.frame([(up, -18, -20)]), 3, 0), (a.frame([(down, -12, -24)]), 3, 0)]
    a.actions.append((flap, a.box(a.mechs, (8, -2, 0, 0))))
    a.actions.append((flap, a.box(a.mechs, (8, -2, 0, 0))))
    return a


def cloud_anim():
    a = Anim(12)
    cloud = a.mod('cloud', lambda: solid(120, 40, (235, 240, 250, 230), None, 18))
    a.action([(a.frame([(cloud, 40, 0)]), 8)])
    return a


def level_data(map_mlg_count):
    ai = [-1] * CLASS_COUNT
    flags = [0] * CLASS_COUNT
    anims = [-1] * CLASS_COUNT
    for cls, a, fl, an in CLASSES:
        ai[cls], flags[cls], anims[cls] = a, fl, an
    out = bytearray(struct.pack('>hh', map_mlg_count, CLASS_COUNT))
    out.extend(struct.pack('>%db' % CLASS_COUNT, *ai))
    out.extend(struct.pack('>%db' % CLASS_COUNT, *flags))
    out.extend(struct.pack('>%dh' % CLASS_COUNT, *anims))
    out.extend(struct.pack('>hhh', A_SYSTEM, -1, ANIM_COUNT))
    records = []
    for lid in range(LEVEL_COUNT):
        # scene bit 4 << k picks the parallax pair (Map.setMapDrawMode); 1 far, 2 middle layer
        rec = bytearray(struct.pack('>hh', lid, 3 | (4 << (lid % 7))))
        actors = level_actors() + (tutorial_actors() if lid == 0 else []) + other_actors(lid)
        if lid == DRIVE_LEVEL:
            actors[0][35] = 1                       # XLevel's ISDRIVELEVEL
            # the enemies wait at the road's end, where the jeep stops and rams (both sides), and
            # wake when it comes into their box
            for info, x in zip(actors[3:6], (1080, 1120, 1160)):
                dx = x - info[8]
                info[8], info[10], info[12], info[17] = x, info[10] + dx, info[12] + dx, 1
        rec.extend(struct.pack('>h', len(actors)))
        for info in actors:
            rec.extend(struct.pack('>h%dh' % len(info), len(info), *info))
        rec.extend(script_data(lid))
        rec.extend(paths_record(lid))
        records.append(bytes(rec))
    out.extend(offsets_table(records, 'h'))
    return bytes(out)


def pack(entries):
    """short count; int offset[count+1]; entries (None = empty)."""
    return offsets_table([e or b'' for e in entries], 'h')


def main():
    maps, map_mlg_count = map_pack()
    anims = [hero_anim(), enemy_anim(1, 28, 54, (200, 50, 50), (250, 140, 40), '卒', 4, 8, 1, 0),
             crate_anim(), system_anim(),
             enemy_anim(4, 44, 76, (130, 40, 160), (255, 90, 60), '王', 3, 7, 3, 2),
             goods_anim(5, (240, 200, 30, 255), '金'), goods_anim(6, (60, 200, 90, 255), '力'),
             head_anim(), buff_anim(), tubiao_anim(), npc_anim(), bird_anim(), cloud_anim(),
             heli_anim(), jeep_anim(), dino_anim(), bike_anim(), car_anim(),
             enemy_anim(18, 34, 62, (230, 120, 20), (255, 60, 60), '龙', 5, 10, 2, 1)]
    slots = [A_HERO, A_SOLDIER, A_CRATE, A_SYSTEM, A_BOSS, A_GOLD, A_BUFF_ITEM, A_HEAD, A_BUFF, A_TUBIAO,
             A_NPC, A_BIRD, A_CLOUD, A_HELI, A_JEEP, A_DINO, A_BIKE, A_CAR, A_LONG]
    assert [a.mlg for a in anims] == list(range(len(anims)))     # an animation's MLG is its record
    table = [None] * ANIM_COUNT
    for slot, a in zip(slots, anims):
        table[slot] = a.serialize()
    write('uidata/7.awData', maps)
    write('uidata/8.awData', level_data(map_mlg_count))
    write('uidata/9.awData', pack(table))
    write('uidata/10.awData', pack([a.mlg_record() for a in anims]))
    print('levels %d, animations %d, animation MLGs %d' % (LEVEL_COUNT, len(anims), len(anims)))


if __name__ == '__main__':
    main()
