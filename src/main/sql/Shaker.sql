-- untermenu.Shaker: the game's questions. Loesung is the solution word the player builds from
-- its letters; upper case without umlauts or spaces, so each letter is one tile (at most 11).
-- Shaker reads Frage and Loesung of one random row.
CREATE TABLE shaker (
  id      INTEGER,
  Frage   TEXT,
  Loesung TEXT
);
INSERT INTO shaker VALUES (1, 'Welche Heilpflanze wird äußerlich bei Prellungen und Blutergüssen angewendet?', 'ARNIKA');
INSERT INTO shaker VALUES (2, 'Welche Heilpflanze wird bei Unruhe und Einschlafstörungen eingesetzt?', 'BALDRIAN');
INSERT INTO shaker VALUES (3, 'Welcher Tee aus den Blütenköpfchen von Matricaria recutita hilft bei Magen-Darm-Beschwerden?', 'KAMILLE');
INSERT INTO shaker VALUES (4, 'Wie heißt eine halbfeste Zubereitung zum Auftragen auf die Haut?', 'SALBE');
INSERT INTO shaker VALUES (5, 'Wie heißt eine Arzneiform, deren Füllung in einer Hülle aus Gelatine steckt?', 'KAPSEL');
INSERT INTO shaker VALUES (6, 'Welches Organ baut die meisten Arzneistoffe ab?', 'LEBER');
INSERT INTO shaker VALUES (7, 'Welches Hormon der Bauchspeicheldrüse senkt den Blutzucker?', 'INSULIN');
INSERT INTO shaker VALUES (8, 'Wie heißt ein Scheinmedikament ohne Wirkstoff, das in Studien zum Vergleich dient?', 'PLACEBO');
INSERT INTO shaker VALUES (9, 'Wie heißt der Fachbegriff für ein schmerzstillendes Arzneimittel?', 'ANALGETIKUM');
INSERT INTO shaker VALUES (10, 'Wie heißt die Menge eines Arzneimittels, die auf einmal eingenommen wird?', 'DOSIS');
