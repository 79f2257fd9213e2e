package app.ixnotec;

/**
 * One saved game, as a row of the gameplay table.
 */
public class Gameplay {

    private int id;
    private int mode;
    private int score;
    private int round;

    /**
     * Values are fixed at construction. The id is what deleteGameplay takes to remove this one
     * row.
     */
    public Gameplay(int id, int mode, int score, int round) {
        this.id = id;
        this.mode = mode;
        this.score = score;
        this.round = round;
    }

    public int getId() { return id; }

    public int getMode() { return mode; }

    public int getScore() { return score; }

    public int getRound() { return round; }
}
