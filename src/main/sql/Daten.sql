-- Daten.db: the database the app copies from assets/datenbank/ on first start.
-- Build: sqlite3 target/assets/datenbank/Daten.db < src/main/sql/Daten.sql
-- Every column the code reads with SELECT * is listed in the order of its getString(n) index.
-- Id and flag columns are TEXT, so the code's integer literals (WHERE ID=5, CategoryID=1)
-- and quoted literals (Aktiv='1') both match; untyped columns would not.
-- The Shaker game's own table is in Shaker.sql.

-- DatabaseHelper.DATABASE_VERSION is 2. Version 1 would run onUpgrade at the first start,
-- which deletes and re-copies the open file once more.
PRAGMA user_version = 2;

-- MainActivity, Einstellungen, sidebar.Login: the logged-in user (exactly one row).
CREATE TABLE globale_variablen (
  Userid    TEXT,
  Vorname   TEXT,
  Nachname  TEXT,
  EMail     TEXT,
  Passwort  TEXT,
  eingelogt TEXT
);
INSERT INTO globale_variablen VALUES ('0', '', '', '', '', '0');

-- News, NewsAnzeigen: cached news articles (filled from the server).
CREATE TABLE news (
  _id           TEXT,
  valid         TEXT,
  expire        TEXT,
  kicker        TEXT,
  headline      TEXT,
  teaser        TEXT,
  text          TEXT,
  author        TEXT,
  big           TEXT,
  small         TEXT,
  external      TEXT,
  advertisement TEXT,
  disable_ads   TEXT,
  description   TEXT
);

-- NewsAnzeigen, Favoriten, FavoritenAnzeigen: news articles saved as favourites.
CREATE TABLE News_Fav (
  ID              TEXT,
  Advertisement   TEXT,
  Kicker          TEXT,
  Headline        TEXT,
  BildDescription TEXT,
  BildBig         TEXT,
  BildSmall       TEXT,
  Teaser          TEXT,
  BodyText        TEXT
);

-- Repetitorium, RepetitoriumAnzeigen: cached repetitorium articles (filled from the server).
CREATE TABLE repetitorium (
  _id           TEXT,
  valid         TEXT,
  expire        TEXT,
  kicker        TEXT,
  headline      TEXT,
  teaser        TEXT,
  text          TEXT,
  author        TEXT,
  big           TEXT,
  small         TEXT,
  external      TEXT,
  advertisement TEXT,
  disable_ads   TEXT,
  description   TEXT
);

-- termine.Termine, termine.TerminAnzeigen: cached events (filled from the server).
CREATE TABLE termine (
  _id      TEXT,
  title    TEXT,
  location TEXT,
  start    TEXT,
  "end"    TEXT,
  body     TEXT
);

-- tv.Tv, tv.TvAnzeigen: cached TV tips (filled from the server).
CREATE TABLE tv (
  _id         TEXT,
  zeit        TEXT,
  title       TEXT,
  description TEXT,
  kanal       TEXT,
  logo        TEXT
);

-- Partner: cached partner list (filled from the server).
CREATE TABLE partner (
  von  TEXT,
  bis  TEXT,
  text TEXT,
  link TEXT,
  bild TEXT
);

-- fortbildung.PkaZertifizierung: current and past trainings (filled from the server).
CREATE TABLE Fortbildungen (
  ID                    TEXT,
  Aktiv                 TEXT,
  AktuelleFortbildung   TEXT,
  VergangeneFortbildung TEXT,
  ValidFrom             TEXT,
  ExpireAt              TEXT,
  CategoryID            TEXT,
  CategoryTitel         TEXT,
  Titel                 TEXT,
  Nummer                TEXT,
  ArtikelID             TEXT,
  Description           TEXT,
  Original              TEXT,
  Big                   TEXT,
  Small                 TEXT,
  TextLead              TEXT,
  TextCredit            TEXT,
  TextWrong             TEXT,
  PoweredInfo           TEXT,
  ImportantNotice       TEXT,
  MinimumPunkte         TEXT,
  Punkte                TEXT,
  PunkteAerzte          TEXT
);

-- fortbildung.PkaZertifizierung, PtaAnzeigen: training articles (filled from the server).
CREATE TABLE Fortbildungen_Artikel (
  ID              TEXT,
  ValidFrom       TEXT,
  ExpireAt        TEXT,
  Kicker          TEXT,
  Headline        TEXT,
  Teaser          TEXT,
  BodyText        TEXT,
  Pictures        TEXT,
  Author          TEXT,
  BildDescription TEXT,
  BildOriginal    TEXT,
  BildBig         TEXT,
  BildSmall       TEXT,
  ExternerLink    TEXT,
  Advertisement   TEXT,
  DisableAds      TEXT
);

-- fortbildung.PkaZertifizierung, PTAFragen: training questions (filled from the server).
CREATE TABLE Fortbildungen_Fragen (
  ID_Fortbildung     TEXT,
  ID                 TEXT,
  Nummer             TEXT,
  Frage              TEXT,
  Vorschlag          TEXT,
  BuchstabeVorschlag TEXT,
  RichtigeAntwort    TEXT
);

-- PTAFragen, MainActivity: graded runs made offline, sent at the next start.
CREATE TABLE offene_Fortbildungen (
  FB_ID      TEXT,
  User_ID    TEXT,
  PostString TEXT,
  FB_Titel   TEXT,
  Datum      TEXT
);

-- untermenu.Sudoku, SudokuStatistik, ShakerStatistik, memory.Memory, MemoryStatistik:
-- best times in seconds and game counts (exactly one row).
CREATE TABLE highscore (
  Shaker       INTEGER,
  Sudoku       INTEGER,
  Memory       INTEGER,
  SpieleShaker INTEGER,
  SpieleSudoku INTEGER,
  SpieleMemory INTEGER
);
INSERT INTO highscore VALUES (0, 0, 0, 0, 0, 0);

-- untermenu.ShakerMenu, untermenu.MemoryMenu, MemoryHilfe: current server games (exactly one row).
CREATE TABLE Spieldaten (
  sid       TEXT,
  svalid    TEXT,
  sexpire   TEXT,
  stitle    TEXT,
  gid       TEXT,
  gvalid    TEXT,
  gexpire   TEXT,
  gtitle    TEXT,
  gbody     TEXT,
  gbedinung TEXT
);
INSERT INTO Spieldaten VALUES ('', '', '', '', '', '', '', '', '', '');

-- untermenu.Sudoku: puzzles. Anfang and Loesung are 81 digits, row by row (0 = empty cell);
-- Schwierigkeit is L (Leicht), M (Mittel) or S (Schwer).
CREATE TABLE sudoku (
  id            INTEGER,
  Anfang        TEXT,
  Loesung       TEXT,
  Schwierigkeit TEXT
);
INSERT INTO sudoku VALUES (1, '097000063504300100000070254003105000709020038200709410050090072008000900042610385', '197542863524368197836971254463185729719426538285739416351894672678253941942617385', 'L');
INSERT INTO sudoku VALUES (2, '001000758905000630003720400250100089008000204000802510090604100060370840500081960', '421963758975418632683725491256147389318596274749832516897654123162379845534281967', 'L');
INSERT INTO sudoku VALUES (3, '304670098190043600070902030041050060200007543503009001000080254857000000002030700', '324675198195843627678912435741358962289167543563429871936781254857294316412536789', 'L');
INSERT INTO sudoku VALUES (4, '340970000900060070700401035021607043650030010003100006060700300007500400194283600', '342975168915368274786421935821697543659834712473152896568749321237516489194283657', 'L');
INSERT INTO sudoku VALUES (5, '036090000000000905000028040000981657000060003610043800193004062064100730807632100', '536497281428316975971528346342981657789265413615743829193874562264159738857632194', 'L');
INSERT INTO sudoku VALUES (6, '034600002200085004000407000000000010070132000000508409005000300042700080807250600', '734691852261385794958427136586974213479132568123568479615849327342716985897253641', 'M');
INSERT INTO sudoku VALUES (7, '010084607000300284400000100070530000605000000130040070700890000509007002000100790', '213984657967351284458276139874532961695718423132649875721893546589467312346125798', 'M');
INSERT INTO sudoku VALUES (8, '801000000067100490203060175700019806600007950000500000000600000000004507004002001', '891745623567123498243968175752419836618237954439586712385671249126394587974852361', 'M');
INSERT INTO sudoku VALUES (9, '003000006040000798827560000170690004000203900098004005000050000600100500050008001', '913847256546321798827569143172695834465283917398714625731956482684132579259478361', 'M');
INSERT INTO sudoku VALUES (10, '000060000030715008000008090580304200710056000200000000320070080000823075007000130', '478962351639715428152438796586394217713256849294187563325671984941823675867549132', 'M');
INSERT INTO sudoku VALUES (11, '000000080000046107000100002093000400000092003007405000000058006200000508006200090', '315729684982546137764183952693817425548692713127435869431958276279361548856274391', 'S');
INSERT INTO sudoku VALUES (12, '000962800090040300800000005030000000000050920100600000000300079070091003300000480', '753962814291845367864137295932718546687453921145629738526384179478291653319576482', 'S');
INSERT INTO sudoku VALUES (13, '000700000067500090000029000030804602000002000450000710090300000006910070000005040', '924736185367581294815429367139874652678152439452693718591347826246918573783265941', 'S');
INSERT INTO sudoku VALUES (14, '000002000200895000090010004500000003000007508400026010002000805640700000007001000', '861472359234895761795613284579148623126937548483526917912364875648759132357281496', 'S');
INSERT INTO sudoku VALUES (15, '500800007040000000007002509000039405000086003030050000106004000800000390000190000', '569843127241975836387612549612739485475286913938451672196324758824567391753198264', 'S');
