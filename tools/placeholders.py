#!/usr/bin/env python3
"""Placeholder art and sound for assets/ (issue 3): python3 tools/placeholders.py
Needs ImageMagick's convert, sox with Ogg Vorbis, fonts-dejavu-core. A PNG's size is its drawn
size on the 800x480 design; a cut sheet holds equal frames, frame = column * rows + row."""
import math, os, subprocess as S
OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'assets')
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'
UP, DN = '#1565c0', '#ef6c00'  # released / pressed
GEM = '#e53935 #fb8c00 #fdd835 #43a047 #1e88e5 #8e24aa'.split()
TY = '#1e88e5 #8d6e63 #4fc3f7 #ab47bc #fdd835 #66bb6a #ff7043 #78909c #e53935 #ec407a #26a69a'.split()
WO = '#2e7d32 #1565c0 #bf6d1a #5e35b1'.split()
NM = ('Classic,Item drop,Ice,Hidden pictures,Light the board,Rising gems,Rescue blocks,'
      'Clear the centre,Bombs,Collect colours,Time bank').split(',')

def sh(c, f, a=''):  # shade: f > 0 towards white, f < 0 towards black; a = alpha
    v = [int(c[i:i + 2], 16) for i in (1, 3, 5)]
    return '#%02x%02x%02x' % tuple(round(x + (255 - x) * f if f > 0 else x * (1 + f)) for x in v) + a

def ink(c):
    r, g, b = (int(c[i:i + 2], 16) for i in (1, 3, 5))
    return '#000' if .3 * r + .59 * g + .11 * b > 150 else '#fff'

def R(x0, y0, x1, y1, c, r=8): return ['-fill', c, '-draw', f'roundrectangle {x0},{y0} {x1},{y1} {r},{r}']
def Q(x0, y0, x1, y1, c): return ['-fill', c, '-draw', f'rectangle {x0},{y0} {x1},{y1}']
def E(x, y, rx, ry, c): return ['-fill', c, '-draw', f'ellipse {x},{y} {rx},{ry} 0,360']
def K(prim, c, t): return ['-fill', 'none', '-stroke', c, '-strokewidth', str(t), '-draw', prim, '-stroke', 'none']

def P(x, y, r, n, c, rot=-90, inner=0):  # regular polygon, or a star when inner > 0
    k = 2 if inner else 1
    pts = [(inner if i % 2 and inner else r, math.radians(rot + 360 * i / (n * k))) for i in range(n * k)]
    return ['-fill', c, '-draw', 'polygon ' + ' '.join('%.1f,%.1f' % (x + q * math.cos(a), y + q * math.sin(a)) for q, a in pts)]

def gem(t, x, y, r, c):  # circle, diamond, triangle, hexagon, star, octagon
    return E(x, y, r, r, c) if t == 0 else P(x, y, r * (1.1 if t == 2 else 1), (4, 3, 6, 5, 8)[t - 1], c,
                                             0 if t == 3 else -90, r * .5 if t == 4 else 0)

def T(s, x, y, w, h, c=None, pt=0, fill='#fff'):  # word fitted in w x h centred at (x, y); c = fill beneath
    o = ['-pointsize', str(pt)] if pt else []
    o += ['-fill', ink(c)] if c else ['-stroke', '#000', '-strokewidth', '2', '-fill', fill]
    return (['(', '-size', f'{w}x{h}', '-background', 'none', '-font', FONT, '-gravity', 'center'] + o +
            ['label:' + s, ')', '-gravity', 'northwest', '-geometry', f'+{x - w // 2}+{y - h // 2}', '-composite'])

def img(n, w, h, ops):
    S.run(['convert', '-size', f'{w}x{h}', 'xc:none'] + ops +
          ['-strip', '-define', 'png:exclude-chunk=date,time', f'{OUT}/{n}.png'], check=True)

def box(n, w, h, c, word=None, r=10):
    img(n, w, h, R(0, 0, w - 1, h - 1, c, r) + (T(word, w // 2, h // 2, w - 14, h - 10, c) if word else []))

def lab(n, w, h, word, back=None):  # a word laid on a button, or on a plate of its own
    img(n, w, h, (R(0, 0, w - 1, h - 1, back) if back else []) + T(word, w // 2, h // 2, w - 8, h - 4, back))

def sheet(n, cols, rows, fw, fh, f):  # f(col, row, x, y) draws the frame whose top-left is x, y
    img(n, cols * fw, rows * fh, sum((f(c, r, c * fw, r * fh) for c in range(cols) for r in range(rows)), []))

def fx(n, k, col, f, rows=1, st=.12):  # k (or rows) 60x60 frames told apart by shade
    sheet(n, k if rows == 1 else 1, rows, 60, 60, lambda c, r, x, y: f(x + 30, y + 30, c + r, sh(col, st * (c + r))))

def tile(n, col, k=1, inset=1, step=0, a=''):  # square cell piece, shrinking by step per frame
    fx(n, k, col, lambda x, y, i, c: R(x - 30 + inset + step * i, y - 30 + inset + step * i,
                                       x + 29 - inset - step * i, y + 29 - inset - step * i, c + a, 6))

def digits(n, glyphs, w, h, col):
    sheet(n, len(glyphs), 1, w, h, lambda c, r, x, y: T(glyphs[c], x + w // 2, y + h // 2, w, h, None, round(h * .85), col))

def pair(up, dn, w, h, bx=None, word=None):  # released and pressed image of one size
    x0, y0, x1, y1 = bx or (0, 0, w - 1, h - 1)
    for n, c in ((up, UP), (dn, DN)):
        img(n, w, h, R(x0, y0, x1, y1, c, 12) + (T(word, (x0 + x1) // 2, (y0 + y1) // 2, x1 - x0 - 14, y1 - y0 - 10, c) if word else []))

def tone(n, secs, hz, *extra):
    S.run(['sox', '-n', '-r', '22050', '-c', '1', '-C', '0', '--comment', '', f'{OUT}/{n}', 'synth', str(secs),
           'sine', str(hz), *extra, 'fade', '0.01', str(secs), '0.05'], check=True)

def main():
    os.makedirs(OUT, exist_ok=True)
    # Logo; menu scenery (GameMenu.paintbg): strip y 140..180, floor at 167, title_shu at (0,224), title at (481,259)
    box('logo0', 400, 160, '#0d47a1', 'DIAMOND')
    img('menubg', 800, 480, Q(0, 0, 799, 479, '#203a5c'))
    img('MainMenu15', 800, 24, Q(0, 0, 799, 23, '#5d4037'))
    img('MainMenu16', 100, 40, E(50, 40, 50, 30, '#2e6b3a'))
    for i in (7, 8): img(f'MainMenu1{i}', 110, 70, E(55, 35, 54, 30, sh('#90a4ae', (i - 7) * .2)))
    sheet('title_shu2', 5, 1, 100, 70, lambda c, r, x, y: E(x + 50, y + 35, 30 + 3 * c, 30, sh('#26a69a', .15 * c)))
    for i in range(4): img(f'title{i + 1}', 70, 45, E(35, 22, 34, 21, sh('#ffb300', .2 * i)))
    # Sound prompt: buttons ui1 centred 90 left/right of the middle at y 338
    box('music', 360, 110, '#004d40', 'Sound on?')
    pair('ui1', 'ui2', 150, 60)
    lab('key_yes1', 120, 40, 'Yes'); lab('key_no1', 120, 40, 'No')
    # Main menu: panels, top buttons at x 86 (label at h/2-7), bottom buttons (label 16 below the middle)
    box('MainMenu1', 250, 100, '#37474f', None, 16)
    pair('MainMenu4', 'MainMenu3', 150, 80, (0, 0, 149, 66))
    pair('MainMenu6', 'MainMenu5', 180, 100, (15, 30, 164, 99))
    pair('MainMenu8', 'MainMenu7', 220, 120, (15, 30, 204, 119))
    img('MainMenu2', 100, 60, Q(0, 0, 99, 59, '#263238'))
    for i in range(7): box('MainMenu9_1' if i == 0 else f'logo_{i + 1}1', 280, 100, sh('#6a1b9a', .12 * i), 'DIAMOND')
    for n, w in ((10, 'Exit'), (11, 'Help'), (12, 'Options'), (13, 'Play'), (14, 'About'), (141, 'More')):
        lab(f'MainMenu{n}_1', 140, 48, w)
    box('openfeint', 108, 108, '#455a64', 'Scores')
    # Mode select: buttons centred at modeXY, press rings, back at (731,430); quest map spots at dituXY
    for i, (w, c) in enumerate((('Classic', TY[0]), ('Quest', '#2e7d32'), ('Time bank', TY[10]), ('Endless', '#6a1b9a'))):
        box(f'SelectMode{i}_1', 180, 110, c, w, 14)
        img(f'SelectMode{i + 5}', 180, 110, K('roundrectangle 4,4 175,105 14,14', '#ffeb3b', 8))
    box('SelectMode4', 60, 60, '#424242', 'Locked')
    box('back1', 100, 60, UP, 'Back'); box('back0', 100, 60, DN, 'Back')
    box('crystal', 80, 40, '#00838f', 'Gems'); box('adfree', 80, 40, '#00838f', 'No ads')
    img('map_0', 800, 480, Q(0, 0, 799, 479, '#3e6b48'))
    img('map_1', 180, 110, K('roundrectangle 5,5 174,104 14,14', '#ffd54f', 10))
    box('map_2', 150, 60, '#616161', 'Locked')
    for i in range(4): box(f'map_{i + 3}1', 150, 60, WO[i], f'World {i + 1}')
    box('map_71', 150, 60, UP, 'Back')
    # Quest and Endless lists: title board, 80x80 icons with their 136x32 name 24 below the centre
    box('QuestA0', 300, 96, '#4e342e', None, 16)
    lab('QuestA1_1', 240, 44, 'Endless'); lab('QuestA2_1', 240, 44, 'Quest'); lab('menu_back1', 120, 36, 'Back')
    for i in range(10):
        img(f'Quest{2 * i}', 80, 80, E(40, 40, 38, 38, TY[i + 1]))
        lab(f'Quest{2 * i + 1}_1', 136, 32, NM[i + 1], '#263238')
    img('Quest19', 80, 80, K('circle 40,40 40,6', '#ffeb3b', 8))
    # Pause overlay: 420x340 panel at (190,70)
    box('uibg', 420, 340, '#37474f', None, 18)
    lab('pause0_1', 200, 50, 'Paused'); lab('pause1_1', 120, 36, 'Music'); lab('pause2_1', 120, 36, 'Sound')
    box('ui3', 50, 40, '#757575', 'Off'); box('ui4', 50, 40, '#43a047', 'On')
    for w in ('Menu', 'Back', 'Help'): lab(f'key_{w.lower()}1', 120, 40, w)
    # HighScore and setLanguage (nothing opens them)
    box('bg_menu', 100, 100, '#37474f'); lab('high1', 240, 50, 'High scores', '#263238')
    box('return', 100, 50, UP, 'Back'); box('ch', 200, 60, UP, 'Chinese'); box('en', 200, 60, UP, 'English')
    # Digit strips: number and g0_0 are drawn with "0123456789/", the others with "0123456789"
    D = '0123456789'
    digits('number', D + '/', 20, 30, '#fff'); digits('ranknumber', D, 20, 30, '#fff')
    digits('bestnumber', D, 14, 22, '#ffeb3b'); digits('g0_1', D, 16, 24, '#fff'); digits('g0_0', D + '/', 16, 24, '#b0bec5')
    digits('f8_3', D, 16, 24, '#fff'); digits('f8_4', D, 16, 24, '#ff5252')
    # Board: 60x60 cells, 12 px border -> 8x7 board at 84..564 x 30..450, panel centred at x 688
    for d in range(4):
        img(f'a0_{d}', 800, 480, Q(0, 0, 799, 479, sh(WO[d], -.55)))
        img(f'c{d}_0', 60, 60, R(1, 1, 58, 58, sh(WO[d], .78), 6))
        for i, (a, b, w, h) in enumerate(((1, 2, 60, 12), (2, 1, 12, 60), (8, 1, 12, 12))):
            for n, c in ((i + 1, sh(WO[d], -.25)), (i + 4, '#ffca28')):  # edge, time bar over it
                sheet(f'c{d}_{n}', a, b, w, h, lambda _, r, x, y, w=w, h=h, c=c: Q(x, y, x + w - 1, y + h - 1, c))
        sheet(f'c{d}_7', 5, 1, 20, 20, lambda c, r, x, y: E(x + 10, y + 10, 9, 9, sh('#fff176', .15 * c)))
    img('h0_0', 160, 50, E(80, 25, 79, 24, '#ffffff40'))
    for i in range(5): img(f'h1_{i}', 80, 80, E(40, 40, 38, 38, sh('#ffffff', -.1 * i, '60')))
    sheet('b0', 6, 4, 60, 60, lambda c, r, x, y: gem(c, x + 30, y + 30, 25, sh(GEM[c], (0, .3, .5, -.2)[r])))
    sheet('b1', 6, 3, 60, 60, lambda c, r, x, y: gem(c, x + 30, y + 30, 25 - 6 * r, sh(GEM[c], .25 * r)))
    pair('a1_1', 'a2_1', 150, 56, None, 'Pause')
    for n, c in (('a3_1', '#37474f'), ('a4_1', DN)):  # score at 1/3 of the height, hint below y 66
        img(n, 200, 130, R(0, 0, 199, 129, c, 14) + T('Score', 100, 12, 100, 20, c) + T('Hint', 100, 98, 120, 44, c))
    img('a5', 60, 60, K('roundrectangle 3,3 56,56 8,8', '#ffeb3b', 6))
    lab('best1', 60, 26, 'Best', '#263238')
    for t in range(11): lab(f'ModeName{t}_1', 210, 34, NM[t], sh(TY[t], -.45))
    fx('d0', 6, '#fff59d', lambda x, y, i, c: E(x, y, 10 + 3 * i, 10 + 3 * i, c))
    fx('d1', 6, '#4dd0e1', lambda x, y, i, c: P(x, y, 12 + 3 * i, 4, c))
    fx('d2', 1, '#f06292', lambda x, y, i, c: E(x, y, 26, 26, c))
    fx('d3', 5, '#ff7043', lambda x, y, i, c: E(x, y, 14 + 3 * i, 14 + 3 * i, c))
    fx('d4', 1, '#90caf9', lambda x, y, i, c: E(x, y, 12 + 3 * i, 12 + 3 * i, c), 6)
    fx('d5', 1, '#80deea', lambda x, y, i, c: Q(x - 30, y - 10, x + 29, y + 9, c), 7)  # row beam, tiled across
    fx('d6', 7, '#80deea', lambda x, y, i, c: Q(x - 10, y - 30, x + 9, y + 29, c))  # column beam
    fx('e0', 8, '#e64a19', lambda x, y, i, c: E(x, y, 29, 29, c), 1, .08)  # fire, behind the gem
    fx('e1', 6, '#00e5ff', lambda x, y, i, c: K(f'circle {x},{y} {x},{y - 26}', c, 5))  # electric, over it
    fx('e2', 8, '#212121', lambda x, y, i, c: P(x, y, 27, 5, c, -90, 12), 1, .05)  # magic gem
    # Mode pieces, 60x60 a frame
    tile('f1_0', '#ffe082'); tile('f1_1', '#795548', 1, 10); tile('f1_2', '#a1887f', 5, 10, 3)
    fx('f1_3', 4, '#ffca28', lambda x, y, i, c: E(x, y, 14 + 4 * i, 14 + 4 * i, c))
    tile('f2_0', '#b3e5fc', 5, 2, 0, '99'); tile('f2_1', '#e1f5fe', 7, 2, 3, '99')  # ice, see-through
    tile('f3_0', '#fff8e1'); tile('f4_0', '#fff176')
    for k, (w, h) in enumerate(  # picture sizes in cells = GameConfig.Game_3daxiao
        ((2, 2), (3, 2), (2, 3), (3, 3), (4, 2), (2, 4), (4, 3), (3, 4), (4, 4), (3, 3))):
        col = '#d81b60 #5e35b1 #00897b #c0ca33 #f4511e #3949ab #6d4c41 #00acc1 #7cb342 #8e24aa'.split()[k]
        sheet(f'f3_{k + 1}', 2, 1, w * 60, h * 60, lambda c, r, x, y, w=w, h=h, col=col:
              E(x + w * 30, y + h * 30, w * 30 - 2, h * 30 - 2, sh(col, .3 * c)))
    for t in range(6): tile(f'f5_{t}', GEM[t], 5, 4)  # a gem held in a block
    fx('f5_6', 6, '#eeeeee', lambda x, y, i, c: E(x, y, 27 - 3 * i, 27 - 3 * i, c), 1, -.08)
    fx('f5_7', 6, '#bdbdbd', lambda x, y, i, c: E(x, y, 12 + 3 * i, 12 + 3 * i, c))
    tile('f6_0', '#8d6e63'); tile('f6_1', '#ffb300'); tile('f6_2', '#a1887f', 3, 2, 4)
    tile('f6_3', '#bcaaa4', 6, 2, 4); tile('f6_4', '#ffd54f', 4, 2, 4); tile('f7_0', '#546e7a'); tile('f7_1', '#78909c', 3)
    for n, k, c in (('f8_0', 1, '#212121'), ('f8_1', 1, '#ff5722'), ('f8_2', 6, '#ff7043'), ('f10_0', 6, '#80d8ff')):
        fx(n, k, c, lambda x, y, i, c: E(x, y, 29 - 2 * i, 29 - 2 * i, c))
    img('f9_0', 180, 36, R(0, 0, 179, 35, '#263238'))
    for t in range(6): img(f'f9_{t + 1}', 30, 30, gem(t, 15, 15, 13, GEM[t]))
    sheet('f10_1', 4, 1, 30, 30, lambda c, r, x, y: E(x + 15, y + 15, 12, 12, sh(('#ffffff', '#ffd600')[c // 2], -.2 * (c % 2))))
    for t in range(1, 9): sheet(f'g{t}', 2, 1, 30, 30, lambda c, r, x, y, t=t: R(x + 2, y + 2, x + 27, y + 27, sh(TY[t], .3 * c), 6))
    # Screens of issue 4: warning titles over the 420x300 panel, ABOUT pages over the 640x400 one
    for t, w in enumerate(('Exit the game?', 'This mode is locked', 'Game over', 'Level clear!',
                           'Quit to the menu?', 'Round clear! Bonus')):
        lab(f'warning{t}_1', 360, 50, w)
    lab('score1', 80, 26, 'Score', '#263238'); lab('level1', 100, 34, 'Level', '#263238'); lab('key_start1', 120, 40, 'Start')
    HELP = ('No timer and no goal: score all you can.\nThe round ends when no move is left.',
            'Bring the items down to the bottom row:\neach gives 100 points and more time.',
            'Gems freeze now and then and cannot move.\nMatch them with others to break the ice.',
            'Pictures hide under the board. Pop the\ngems over them to uncover every one.',
            'Popped cells light up; a run of three\nlights its row or column. Light them all.',
            'Marked gems rise a row after each move.\nMatch them free before one reaches the top.',
            'Pop gems next to the blocks to break them\nand rescue the special ones.',
            'The covered centre is cleared only by\nfire, electric and magic gems.',
            'A bomb counts down one a move.\nMatch it to defuse it before it reaches 0.',
            'Pop as many gems of each target colour\nas the panel asks before time runs out.',
            'Pop clock gems to win back time.\nScore all you can before it runs out.')
    PAGES = (['About\nSwap two neighbouring gems to line up three\nor more of a colour. Four make a fire gem, a cross\n'
              'an electric gem, five a magic gem.'] + [f'Help: {NM[t]}\n{HELP[t]}' for t in range(11)] +
             ['More games\nMore games are coming soon.', 'Crystals\nEach achievement earns 20 crystals.\nYou have:'])
    for p, w in enumerate(PAGES): lab(f'about{p}_1', 560, 240, w, '#263238')
    # Sounds: a 0.2 s tone per effect, a pitch each; music a few seconds
    for i, n in enumerate((1, 2, 3, 4, 5, 6, 9, 25, 26, 27, 28, 29, 30, 31, 33)):
        tone(f'YX{n:03d}.ogg', 0.2, round(330 * 2 ** (i / 6)))
    for i, hz in enumerate((262, 330, 392)): tone(f'YY00{i + 1}.ogg', 3, hz, 'tremolo', str(2 + i), '60', 'gain', '-6')

main()
