#!/usr/bin/env python3
"""Placeholder art and sound for assets/: python3 tools/placeholders.py (needs ImageMagick's convert,
sox with Ogg Vorbis, fonts-dejavu-core). A PNG's size is its drawn size on the 800x480 design; a cut
sheet holds equal frames, frame = column * rows + row."""
import math, os, subprocess as S
OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'assets')
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'
UP, DN, PANEL = '#1565c0', '#ef6c00', '#37474f'  # released, pressed, panel
GEM = '#e53935 #fb8c00 #fdd835 #43a047 #1e88e5 #8e24aa'.split()
TY = '#1e88e5 #8d6e63 #4fc3f7 #ab47bc #fdd835 #66bb6a #ff7043 #78909c #e53935 #ec407a #26a69a'.split()
WO = '#2e7d32 #1565c0 #bf6d1a #5e35b1'.split()
NM = ('Classic,Item drop,Ice,Hidden pictures,Light the board,Rising gems,Rescue blocks,'
      'Clear the centre,Bombs,Collect colours,Time bank').split(',')
# Solid shapes with their word (colour -: the word alone, laid on a button or panel): name w h colour radius word.
# Sound prompt: ui1 buttons 90 left/right of the middle at y 338. Main menu: side panel MainMenu1, floor
# MainMenu15 at y 167, bottom strip MainMenu2 stretched. Mode select: back at (731,430). Quest map: map_2 a
# locked world. Quest/Endless lists: board QuestA0 at the top. Panels: pause 420x340 (uibg stretched),
# warnings and level dialog 420x300, help 640x400; ui3/ui4 the off/on toggles. Game: best1 at the top right.
BOXES = """logo0 400 160 #0d47a1 10 DIAMOND
menubg 800 480 #203a5c 0
MainMenu15 800 24 #5d4037 0
music 360 110 #004d40 10 Sound on?
MainMenu1 250 100 #37474f 16
MainMenu2 100 60 #546e7a 0
openfeint 108 108 #455a64 10 Scores
SelectMode4 60 60 #424242 10 Locked
back1 100 60 #1565c0 10 Back
back0 100 60 #ef6c00 10 Back
crystal 80 40 #00838f 10 Gems
adfree 80 40 #00838f 10 No ads
map_0 800 480 #3e6b48 0
map_2 150 60 #616161 10 Locked
map_71 150 60 #1565c0 10 Back
QuestA0 300 96 #4e342e 16
uibg 420 340 #37474f 18
ui3 50 40 #757575 10 Off
ui4 50 40 #43a047 10 On
bg_menu 100 100 #37474f 10
high1 240 50 #101010 8 High scores
return 100 50 #1565c0 10 Back
ch 200 60 #1565c0 10 Chinese
en 200 60 #1565c0 10 English
best1 60 26 #101010 8 Best
f9_0 180 36 #263238 8
MainMenu10_1 140 48 - 0 Exit
MainMenu11_1 140 48 - 0 Help
MainMenu12_1 140 48 - 0 Options
MainMenu13_1 140 48 - 0 Play
MainMenu14_1 140 48 - 0 About
MainMenu141_1 140 48 - 0 More
QuestA1_1 240 50 - 0 Endless
QuestA2_1 240 50 - 0 Quest
pause0_1 200 44 - 0 Paused
menu_back1 120 40 - 0 Back
pause1_1 120 40 - 0 Music
pause2_1 120 40 - 0 Sound
key_yes1 120 40 - 0 Yes
key_no1 120 40 - 0 No
key_menu1 120 40 - 0 Menu
key_back1 120 40 - 0 Back
key_help1 120 40 - 0 Help
key_start1 120 40 - 0 Start
score1 120 40 - 0 Score
level1 120 40 - 0 Level
warning0_1 380 56 - 0 Exit the game?
warning1_1 380 56 - 0 This mode is locked
warning2_1 380 56 - 0 Game over
warning3_1 380 56 - 0 Level cleared!
warning4_1 380 56 - 0 Back to the menu?
warning5_1 380 56 - 0 Round cleared! Bonus"""
# 60x60 frames on the board: name frames colour shape size step [rows shade], frame i of size size + step * i.
# d5/d6 beams tile a row/column, e0 fire lies behind a gem, e1 electric over it, e2 is the magic gem, f2 ice is
# see-through, f1_0/f3_0/f4_0/f7_0 cover a cell, f6 blocks, f8_0 a bomb behind its gem, f10_0 a clock gem's glow.
FRAMES = """d0 6 #fff59d o 10 3
d1 6 #4dd0e1 d 12 3
d2 1 #f06292 o 26 0
d3 5 #ff7043 o 14 3
d4 1 #90caf9 o 12 3 6
d5 1 #80deea h 0 0 7
d6 7 #80deea v 0 0
e0 8 #e64a19 o 29 0 1 .08
e1 6 #00e5ff ring 26 0
e2 8 #212121 star 27 0 1 .05
f1_0 1 #ffe082 t 29 0
f1_1 1 #795548 t 20 0
f1_2 5 #a1887f t 20 -3
f1_3 4 #ffca28 o 14 4
f2_0 5 #b3e5fc99 t 28 0
f2_1 7 #e1f5fe99 t 28 -3
f3_0 1 #fff8e1 t 29 0
f4_0 1 #fff176 t 29 0
f5_6 6 #eeeeee o 27 -3 1 -.08
f5_7 6 #bdbdbd o 12 3
f6_0 1 #8d6e63 t 29 0
f6_1 1 #ffb300 t 29 0
f6_2 3 #a1887f t 28 -4
f6_3 6 #bcaaa4 t 28 -4
f6_4 4 #ffd54f t 28 -4
f7_0 1 #546e7a t 29 0
f7_1 3 #78909c t 29 0
f8_0 1 #212121 o 29 0
f8_1 1 #ff5722 o 29 0
f8_2 6 #ff7043 o 29 -2
f10_0 6 #80d8ff o 29 -2"""

def sh(c, f, a=''):  # shade: f > 0 towards white, f < 0 towards black; a = alpha
    v = [int(c[i:i + 2], 16) for i in (1, 3, 5)]
    return '#%02x%02x%02x' % tuple(round(x + (255 - x) * f if f > 0 else x * (1 + f)) for x in v) + a

def ink(c):
    r, g, b = (int(c[i:i + 2], 16) for i in (1, 3, 5))
    return '#000' if .3 * r + .59 * g + .11 * b > 150 else '#fff'

def R(x0, y0, x1, y1, c, r=8):
    return ['-fill', c, '-draw', f'roundrectangle {x0},{y0} {x1},{y1} {r},{r}' if r else f'rectangle {x0},{y0} {x1},{y1}']
def E(x, y, rx, ry, c): return ['-fill', c, '-draw', f'ellipse {x},{y} {rx},{ry} 0,360']
def K(prim, c, t): return ['-fill', 'none', '-stroke', c, '-strokewidth', str(t), '-draw', prim, '-stroke', 'none']

def P(x, y, r, n, c, rot=-90, inner=0):  # regular polygon, or a star when inner > 0
    k = 2 if inner else 1
    pts = [(inner if i % 2 and inner else r, math.radians(rot + 360 * i / (n * k))) for i in range(n * k)]
    return ['-fill', c, '-draw', 'polygon ' + ' '.join('%.1f,%.1f' % (x + q * math.cos(a), y + q * math.sin(a)) for q, a in pts)]

def gem(t, x, y, r, c):  # circle, diamond, triangle, hexagon, star, octagon
    return E(x, y, r, r, c) if t == 0 else P(x, y, r * (1.1 if t == 2 else 1), (4, 3, 6, 5, 8)[t - 1], c,
                                             0 if t == 3 else -90, r * .5 if t == 4 else 0)

def T(s, x, y, w, h, c=None, pt=0, fill='#fff'):  # text fitted in w x h centred at (x, y); c = colour beneath
    o = (['-pointsize', str(pt)] if pt else []) + (['-fill', ink(c)] if c else ['-stroke', '#000', '-strokewidth', '2', '-fill', fill])
    return (['(', '-size', f'{w}x{h}', '-background', 'none', '-font', FONT, '-gravity', 'center', '-interline-spacing', '-3'] +
            o + ['label:' + s, ')', '-gravity', 'northwest', '-geometry', f'+{x - w // 2}+{y - h // 2}', '-composite'])

def img(n, w, h, ops):
    S.run(['convert', '-size', f'{w}x{h}', 'xc:none'] + ops + ['-strip', '-define', 'png:exclude-chunk=date,time', f'{OUT}/{n}.png'], check=True)

def box(n, w, h, c, word=None, r=10, pt=0):
    img(n, w, h, (R(0, 0, w - 1, h - 1, c, r) if c else []) + (T(word, w // 2, h // 2, w - 12, h - 6, c, pt) if word else []))

def sheet(n, cols, rows, fw, fh, f):  # f(col, row, x, y) draws the frame whose top-left is x, y
    img(n, cols * fw, rows * fh, sum((f(c, r, c * fw, r * fh) for c in range(cols) for r in range(rows)), []))

def fr(n, k, col, shape, a, b, rows=1, st=.12):
    def f(c, r, x, y):
        x, y, q, cc = x + 30, y + 30, a + b * (c + r), sh(col[:7], st * (c + r), col[7:])
        return {'t': R(x - q, y - q, x + q - 1, y + q - 1, cc, 6), 'o': E(x, y, q, q, cc), 'd': P(x, y, q, 4, cc),
                'h': R(x - 30, y - 10, x + 29, y + 9, cc, 0), 'v': R(x - 10, y - 30, x + 9, y + 29, cc, 0),
                'ring': K(f'circle {x},{y} {x},{y - q}', cc, 5), 'star': P(x, y, q, 5, cc, -90, q * .45)}[shape]
    sheet(n, k if rows == 1 else 1, int(rows), 60, 60, f)

def pair(up, dn, w, h, bx=None, word=None):  # released and pressed image of one size
    x0, y0, x1, y1 = bx or (0, 0, w - 1, h - 1)
    for n, c in ((up, UP), (dn, DN)):
        img(n, w, h, R(x0, y0, x1, y1, c, 12) + (T(word, (x0 + x1) // 2, (y0 + y1) // 2, x1 - x0 - 14, y1 - y0 - 10, c) if word else []))

def tone(n, secs, hz, *more):
    S.run(['sox', '-R', '-n', '-r', '22050', '-c', '1', '-C', '0', '--comment', '', f'{OUT}/{n}', 'synth', str(secs),
           'sine', str(hz), *more, 'fade', '0.01', str(secs), '0.05'], check=True)

def main():
    os.makedirs(OUT, exist_ok=True)
    for l in BOXES.split('\n'):
        n, w, h, c, r, *word = l.split(' ', 5)
        box(n, int(w), int(h), None if c == '-' else c, word[0] if word else None, int(r))
    for l in FRAMES.split('\n'):
        n, k, c, shape, a, b, *more = l.split()
        fr(n, int(k), c, shape, int(a), int(b), *map(float, more))
    # Menu scenery (GameMenu.paintbg): strip at y 140..180, title_shu at (0,224), title at (481,259), corners
    img('MainMenu16', 100, 40, E(50, 40, 50, 30, '#2e6b3a'))
    for i in (7, 8): img(f'MainMenu1{i}', 110, 70, E(55, 35, 54, 30, sh('#90a4ae', (i - 7) * .2)))
    sheet('title_shu2', 5, 1, 100, 70, lambda c, r, x, y: E(x + 50, y + 35, 30 + 3 * c, 30, sh('#26a69a', .15 * c)))
    for i in range(4): img(f'title{i + 1}', 70, 45, E(35, 22, 34, 21, sh('#ffb300', .2 * i)))
    # Buttons: top ones at x 86 with the label at h/2-7, bottom ones with the label 16 below the middle
    pair('ui1', 'ui2', 150, 60); pair('a1_1', 'a2_1', 150, 56, None, 'Pause')
    pair('MainMenu4', 'MainMenu3', 150, 80, (0, 0, 149, 66))
    pair('MainMenu6', 'MainMenu5', 180, 100, (15, 30, 164, 99))
    pair('MainMenu8', 'MainMenu7', 220, 120, (15, 30, 204, 119))
    for i in range(7): box('MainMenu9_1' if i == 0 else f'logo_{i + 1}1', 280, 100, sh('#6a1b9a', .12 * i), 'DIAMOND')
    # Mode select: buttons centred at modeXY with press rings; quest map spots at dituXY, map_1 the zoom frame
    for i, (w, c) in enumerate((('Classic', TY[0]), ('Quest', '#2e7d32'), ('Time bank', TY[10]), ('Endless', '#6a1b9a'))):
        box(f'SelectMode{i}_1', 180, 110, c, w, 14)
        img(f'SelectMode{i + 5}', 180, 110, K('roundrectangle 4,4 175,105 14,14', '#ffeb3b', 8))
    img('map_1', 180, 110, K('roundrectangle 5,5 174,104 14,14', '#ffd54f', 10))
    for i in range(4): box(f'map_{i + 3}1', 150, 60, WO[i], f'World {i + 1}')
    # Quest and Endless lists: 80x80 icons with their name 24 below the centre, Quest19 the press glow
    for i in range(10):
        img(f'Quest{2 * i}', 80, 80, E(40, 40, 38, 38, TY[i + 1]))
        box(f'Quest{2 * i + 1}_1', 136, 40, '#101010', NM[i + 1].replace(' ', '\n', 1) if len(NM[i + 1]) > 10 else NM[i + 1], 8, 16)
    img('Quest19', 80, 80, K('circle 40,40 40,6', '#ffeb3b', 8))
    HELP = ('Play until no move is left.', 'Bring the items down to the bottom row.', 'Match beside the ice to break it.',
            'Pop gems to uncover the hidden pictures.', 'Pop a gem in every cell to light the board.',
            'Free the rising gems before they reach the top.', 'Break the blocks to rescue what they hold.',
            'Clear the covered centre with special gems.', 'Defuse each bomb before its count runs out.',
            'Collect the colours shown on the panel.', 'Pop clock gems to win more time.')
    for p in range(14):  # help pages 1..11 = game types 0..10
        s = (f'How to play: {NM[p - 1]}\n\nSwap two neighbouring gems to line up\nthree or more of one colour.\n' + HELP[p - 1]
             if 0 < p < 12 else ('About\n\nDiamond, a match-three puzzle.', 'More games', 'Crystals')[p // 12 + (p == 13)])
        img(f'about{p}_1', 600, 280, T(s, 300, 140, 600, 280, PANEL))
    # Digit strips, a glyph centred in each equal cell: number and g0_0 "0123456789/", the others "0123456789"
    D = '0123456789'
    for n, g, w, h, c in (('number', D + '/', 20, 30, '#fff'), ('ranknumber', D, 20, 30, '#fff'), ('bestnumber', D, 14, 22, '#ffeb3b'),
                          ('g0_1', D, 16, 24, '#fff'), ('g0_0', D + '/', 16, 24, '#b0bec5'), ('f8_3', D, 16, 24, '#fff'), ('f8_4', D, 16, 24, '#ff5252')):
        sheet(n, len(g), 1, w, h, lambda c_, r, x, y, g=g, w=w, h=h, c=c: T(g[c_], x + w // 2, y + h // 2, w, h, None, round(h * .85), c))
    # Board: 60x60 cells, 12 px border -> 8x7 board at 84..564 x 30..450, the panel centred at x 688
    for d in range(4):
        box(f'a0_{d}', 800, 480, sh(WO[d], -.55), r=0)
        img(f'c{d}_0', 60, 60, R(1, 1, 58, 58, sh(WO[d], .78), 6))
        for i, (a, b, w, h) in enumerate(((1, 2, 60, 12), (2, 1, 12, 60), (8, 1, 12, 12))):
            for n, c in ((i + 1, sh(WO[d], -.25)), (i + 4, '#ffca28')):  # edge, time bar over it
                sheet(f'c{d}_{n}', a, b, w, h, lambda _, r, x, y, w=w, h=h, c=c: R(x, y, x + w - 1, y + h - 1, c, 0))
        sheet(f'c{d}_7', 5, 1, 20, 20, lambda c, r, x, y: E(x + 10, y + 10, 9, 9, sh('#fff176', .15 * c)))
    img('h0_0', 160, 50, E(80, 25, 79, 24, '#ffffff40'))
    for i in range(5): img(f'h1_{i}', 80, 80, E(40, 40, 38, 38, sh('#ffffff', -.1 * i, '60')))
    sheet('b0', 6, 4, 60, 60, lambda c, r, x, y: gem(c, x + 30, y + 30, 25, sh(GEM[c], (0, .3, .5, -.2)[r])))
    sheet('b1', 6, 3, 60, 60, lambda c, r, x, y: gem(c, x + 30, y + 30, 25 - 6 * r, sh(GEM[c], .25 * r)))
    for n, c in (('a3_1', PANEL), ('a4_1', DN)):  # score at 1/3 of the height, hint below y 66
        img(n, 200, 130, R(0, 0, 199, 129, c, 14) + T('Score', 100, 12, 100, 20, c) + T('Hint', 100, 98, 120, 44, c))
    img('a5', 60, 60, K('roundrectangle 3,3 56,56 8,8', '#ffeb3b', 6))
    for t in range(11): box(f'ModeName{t}_1', 210, 34, sh(TY[t], -.45), NM[t], 8)
    for t in range(6):
        fr(f'f5_{t}', 5, GEM[t], 't', 26, 0)  # a gem held in a block
        img(f'f9_{t + 1}', 30, 30, gem(t, 15, 15, 13, GEM[t]))
    for k, (w, h) in enumerate(  # hidden pictures, sizes in cells = GameConfig.Game_3daxiao
            ((2, 2), (3, 2), (2, 3), (3, 3), (4, 2), (2, 4), (3, 2), (2, 3), (2, 2), (3, 3))):
        col = '#d81b60 #5e35b1 #00897b #c0ca33 #f4511e #3949ab #6d4c41 #00acc1 #7cb342 #8e24aa'.split()[k]
        sheet(f'f3_{k + 1}', 2, 1, w * 60, h * 60, lambda c, r, x, y, w=w, h=h, col=col:
              E(x + w * 30, y + h * 30, w * 30 - 2, h * 30 - 2, sh(col, .3 * c)))
    sheet('f10_1', 4, 1, 30, 30, lambda c, r, x, y: E(x + 15, y + 15, 12, 12, sh(('#ffffff', '#ffd600')[c // 2], -.2 * (c % 2))))
    for t in range(1, 9): sheet(f'g{t}', 2, 1, 30, 30, lambda c, r, x, y, t=t: R(x + 2, y + 2, x + 27, y + 27, sh(TY[t], .3 * c), 6))
    # Sounds: a 0.2 s tone per effect, a pitch each; music a few seconds
    for i, n in enumerate((1, 2, 3, 4, 5, 6, 9, 25, 26, 27, 28, 29, 30, 31, 33)):
        tone(f'YX{n:03d}.ogg', 0.2, round(330 * 2 ** (i / 6)))
    for i, hz in enumerate((262, 330, 392)): tone(f'YY00{i + 1}.ogg', 3, hz, 'tremolo', str(2 + i), '60', 'gain', '-6')

main()
