package es.torlavan.ixnotec;

import app.ixnotec.ButtonColors;
import app.ixnotec.ButtonDrawables;
import app.ixnotec.FontApplier;
import app.ixnotec.GameplayDatabase;
import app.ixnotec.GridCell;
import app.ixnotec.Settings;
import app.ixnotec.SoundPlayer;
import app.ixnotec.SoundResources;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

/**
 * Runs one Simon game inside the main activity. Board building, sequence playback, taps and
 * countdowns run on worker threads, and every view change is posted through the handler so it
 * happens on the main thread.
 */
public class GameFragment extends Fragment {
    
    private Dialog endDialog;

    /*
    Handler used to post UI updates to the main thread.
     */
    private Handler handler = new Handler();

    /*
    Random number generator
     */
    private Random random = new Random();

    /*
    Indicates which game mode has been chosen.
     */
    private int gameMode;

    /*
    Indicates which speed has been chosen.
     */
    private int gameSpeed;

    /*
    GridCell array containing the buttons of the current board.
     */
    private ImageSwitcher[][] buttonGrid;

    /*
    Number of rows and columns of the current board.
     */
    private int[] boardSize;

    /*
    IDs which are used to identify each GridCell.
     */
    private int[] buttonIds;

    /*
    Sequence of button IDs the player must repeat.
     */
    private ArrayList<Integer> sequence;

    /*
    Index indicating which section of the sequence is currently being repeated by the player.
     */
    private int sequenceIndex;

    /*
    Total of rounds played, starting at 0.
     */
    private int round;

    /*
    Current score of the player.
     */
    private int score;

    /*
    Number of milliseconds given to the player for repeating the sequence at each step.
     */
    private long stepDelay;

    /*
    CountdownTimer used for implementing the stepDelay.
     */
    private CountDownTimer roundTimer;

    /*
    Threads used for managing taps on the buttons.
     */
    private Thread tapThread;

    /*
    Indicates whether kids mode is enabled.
     */
    private boolean kidsMode;

    /*
    Application settings.
     */
    private Settings settings;

    /*
    Display metrics of the device's screen.
     */
    private DisplayMetrics metrics;

    /*
    TextView which displays messages and the time remaining.
     */
    private TextView infoText;

    /*
    ImageSwitcher used for the 3, 2, 1 images.
     */
    private ImageSwitcher countdownSwitcher;

    /*
    Main layout where the buttons and background are set.
     */
    TableLayout boardTable;

    /*
    Listener used to communicate with the MainActivity parent.
     */
    GameListener listener = null;

    /*
    Indicates the last rotation
     */
    private int rotation;

    /*
    Indicate whether the fragment is paused or not.
     */
    private boolean paused = false;

    /*
    Indicates whether the round is finished.
     */
    private boolean roundOver = false;

    /**
     * Inflates the layout of this Fragment and performs a few things like loading a global font face, get the device's
     * dimensions, retrieve the parent's settings, prepare the Board's layout and start a thread that builds the board.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        //Infate the layout and apply the custom font
        final View rootView = inflater.inflate(R.layout.fragment_game, container, false);
        FontApplier.applyFont(rootView.findViewById(R.id.parentRelativeLayout), getActivity());

        //Get the device's screen dimensions
        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        //Get the chosen gameMode and gameSpeed
        Bundle bundle = getArguments();
        if (bundle != null) {
            gameMode = bundle.getInt("GAME_MODE", 0);
            gameSpeed = bundle.getInt("GAME_SPEED", 0);
        }

        //Get the parent app's settings
        settings = new Settings(getActivity());
        kidsMode = settings.isKids();

        //Set the boardSize and buttonIds arrays according to the gameMode
        boardSize = new int[2];
        switch (gameMode) {

            // With mode 0, buttonIds and boardSize stay unset (boardSize is {0, 0}), so no board is
            // built and the listener is left to replace this fragment.
            case 0: {
                //If no game mode was passed, ask the parent to reload the MainMenu
                listener.onRestartRequested();
            }
            break;

            case 1: {
                boardSize[0] = 2; //Rows
                boardSize[1] = 2; //Columns
                // Each ID is the row digit followed by the column digit, in the same form
                // BoardBuilder gives each GridCell. 10 means row 1, column 0.
                buttonIds = new int[]{0, 1, 10, 11};
            }
            break;

            case 2: {
                boardSize[0] = 3;
                boardSize[1] = 3;
                // 11 is left out because the centre cell of the 3x3 board is never part of a
                // sequence. BoardBuilder gives that cell no image and no click listener.
                buttonIds = new int[]{0, 1, 2, 10, 12, 20, 21, 22};
            }
            break;

            case 3: {
                boardSize[0] = 2;
                boardSize[1] = 2;
                buttonIds = new int[]{0, 1, 10, 11};
            }
            break;
        }
        // The board must be sized before BoardBuilder runs, because the posted UI code fills this
        // array by row and column.
        buttonGrid = new GridCell[boardSize[0]][boardSize[1]];

        /*
        Initialize the game state:
        - sequenceIndex                 = 1 (indicates which step of the sequence is being repeated)
        - score                         = 0
        - round                         = 0
        */
        paused = false;
        // This index counts from 1. The cell the player must tap next is
        // sequence.get(sequenceIndex - 1).
        sequenceIndex = 1;
        score = 0;
        round = 0;
        // The first round gives 3500 ms, because SequenceTask adds 500 before starting each timer.
        stepDelay = 3000;
        rotation = 0;

        //Show the proper title according to the gameMode selected
        showModeTitle();

        //Initialize the ImageSwitcher for the countdown images
        countdownSwitcher = rootView.findViewById(R.id.imageSwitcher);
        countdownSwitcher.setInAnimation(getActivity(), R.anim.fade_in);
        countdownSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView imageView = new ImageView(getActivity());
                // The image height is two thirds of the screen width. For example, a 1080 px wide
                // screen gives 1080 - 360 = 720 px, which setMaxHeight then limits to 512.
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, metrics.widthPixels - (metrics.widthPixels / 3)));
                imageView.setAdjustViewBounds(true);
                imageView.setMaxHeight(512);
                return imageView;
            }
        });

        //Set the dimensions for the infoLayout where the messages or the remaining time will be shown
        int sideLength = (metrics.heightPixels - (metrics.widthPixels - 64)) / 3;
        FrameLayout infoLayout = rootView.findViewById(R.id.info_layout);
        ViewGroup.LayoutParams layoutParams = infoLayout.getLayoutParams();
        layoutParams.width = sideLength;
        layoutParams.height = sideLength;
        infoLayout.setLayoutParams(layoutParams);
        infoText = rootView.findViewById(R.id.textViewInfo);
        layoutParams = infoText.getLayoutParams();
        layoutParams.width = sideLength - 35;
        layoutParams.height = sideLength - 35;
        infoText.setLayoutParams(layoutParams);

        //Build the board
        boardTable = rootView.findViewById(R.id.tableLayoutBoard);
        // The grid is built off the main thread. BoardBuilder posts its view work back through the
        // handler and then starts the countdown.
        Thread construct = new Thread(new BoardBuilder());
        if (gameMode != 0) construct.start();

        return rootView;
    }

    /**
     * Shows the title of the chosen game mode in the parent activity.
     */
    private void showModeTitle() {

        //Get the mode's title according to the gameMode
        String title = "";
        switch (gameMode) {

            case 1: {
                title = getString(R.string.classic_mode);
            }
            break;

            case 2: {
                title = getString(R.string.classic_hard_mode);
            }
            break;

            case 3: {
                title = getString(R.string.classic_revolving_mode);
            }
            break;
        }

        if (kidsMode) title = title + " (Kids)";
        // This assumes the host activity is MainActivity. The cast fails with any other host.
        ((MainActivity) getActivity()).setScreenTitle(title);
    }

    /**
     * Sets the listener that receives the game's events.
     */
    public void setListener(GameListener gameListener) {
        this.listener = gameListener;
    }

    /**
     * Callbacks to the parent activity.
     */
    public interface GameListener {
        void onRoundScore(int gameMode, int score);

        void onEndDialogDismissed(boolean isClosed);

        void onRestartRequested();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            if (endDialog == null || !endDialog.isShowing())
                listener.onRestartRequested();
        }
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        //Indicates that the fragment has been paused so its timers and animations will be aborted
        paused = true;
        //Prevents the gameTimer from triggering endDialog's method when we leave the Fragment while we are countdowning
        roundOver = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (endDialog != null) endDialog.dismiss();
    }

    /**
     * Adds a new step to the sequence and plays the whole sequence back to the player.
     */
    class SequenceTask implements Runnable {

        private Iterator<Integer> iter;

        @Override
        public void run() {
            //Add the step to the sequence that the player must repeat
            int newStep = buttonIds[random.nextInt(buttonIds.length)];
            sequence.add(newStep);
            iter = sequence.iterator();
            if (!paused)
                setInfoText(getString(R.string.wait).toUpperCase());
            //Disable the buttons so the player can't tap them
            setButtonsDisabled(true);
            //Indicate score and round
            round++;
            updateRoundAndScore(round, score);

            // Each step waits gameSpeed ms and then starts its flash on a separate thread, so the
            // flashes are spaced gameSpeed apart. The loop stops as soon as the fragment is
            // paused.
            while (iter.hasNext() && !paused) {
                try {
                    //Flash each step of the sequence
                    View seqStep = getView().findViewById(iter.next());
                    Thread flashTask = new Thread(new FlashTask(seqStep, 1, false));
                    Thread.sleep(gameSpeed);
                    flashTask.start();
                } catch (InterruptedException | NullPointerException ie) {

                }
            }
            // In revolving mode the board turns to a new angle after playback. The 500 ms sleeps
            // give the last flash and the 500 ms rotation animation time to finish.
            if (!paused && gameMode == 3) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {

                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] rotations = {0, 90, 180, 270};
                        int selected;
                        // This loop redraws until the angle differs from the current one, so the
                        // board always visibly turns.
                        do {
                            selected = rotations[random.nextInt(rotations.length)];
                        } while (rotation == selected);
                        rotation = selected;
                        ObjectAnimator rotator = ObjectAnimator.ofFloat(boardTable, "rotation", rotation);
                        rotator.setDuration(500);
                        rotator.setInterpolator(new LinearInterpolator());
                        rotator.start();
                    }
                });
                try {
                    Thread.sleep(500);
                } catch(InterruptedException ie) {

                }
            }
            //Sequence is over, activate buttons so player can repeat it
            setButtonsDisabled(false);
            if (!paused) {
                if (!kidsMode) {
                    setInfoText(getString(R.string.go).toUpperCase());
                    // Each round gets 500 ms more than the last. roundOver must be cleared before
                    // the timer starts, or onTick would cancel it at once.
                    stepDelay += 500;
                    roundOver = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            roundTimer = new GameTimer(stepDelay, 100);
                            roundTimer.start();
                        }
                    });
                } else {
                    // In kids mode no timer is started. A null text makes setInfoText show how
                    // many times in a row the next colour appears.
                    setInfoText(null);
                }
            }
        }
    }

    /**
     * Class that creates a flash-hightlighting effect for a given button. The way it flashes depends on the flashType:
     * - 0: Idle      (default button state)
     * - 1: Marked    (highlight the button as the sequence is being reproduced)
     * - 2: Flash     (highlight but super fast, indicating the player tapped the button)
     */
    class FlashTask implements Runnable {

        private View v;
        private int flashType;
        private boolean quick;
        private Thread flash;

        public FlashTask(View v, int flashType, boolean quickFlash) {
            this.v = v;
            this.flashType = flashType;
            this.quick = quickFlash;
        }

        @Override
        public void run() {
            // The drawable key joins the cell ID, the flash type and the game mode as decimal
            // digits. For example, cell 10 marked in mode 2 gives 1012. Cell 0 has no leading
            // digit, so its key for type 1 in mode 1 is 011, which parses to 11.
            setCellImage(v, ButtonDrawables.drawableFor(Integer.valueOf(v.getId() + "" + flashType + gameMode)));
            // Any type other than idle plays a sound and then schedules a return to idle. A quick
            // tap flash lasts 250 ms. A sequence flash lasts 70% of gameSpeed.
            if (flashType != 0) {
                if (settings.isSound())
                    new SoundPlayer(getActivity(), SoundResources.soundFor(v.getId()), false, (quick) ? 500 : (int) (gameSpeed * 0.6), 0).start();
                flash = new Thread(new FlashTask(v, 0, false));
                try {
                    Thread.sleep((quick) ? 250 : (int) (gameSpeed * 0.7));
                    flash.start();
                } catch (InterruptedException ie) {

                }
            }
        }
    }

    /**
     * Runnable that executes when a GridCell object is tapped by the user. It triggers the highlight and validation logic.
     */
    class TapHandler implements Runnable {

        private View v;

        public TapHandler(View v) {
            this.v = v;
        }

        @Override
        public void run() {
            //Make the button highlight quickly
            Thread flashThread = new Thread(new FlashTask(v, 2, true));
            flashThread.start();
            // The tap is checked against the step at sequenceIndex. A tap is ignored while an
            // earlier TapHandler is still alive, including the 1 s pause before the next sequence
            // starts.
            if (v.getId() == sequence.get(sequenceIndex - 1)) {
                //Advance the sequence
                if (sequenceIndex < sequence.size()) {
                    sequenceIndex++;
                    if (kidsMode) setInfoText(null);
                    // Each correct tap scores 5, or 1 in kids mode. The compound assignment
                    // updates the field before it is passed in.
                    updateRoundAndScore(round, score += (kidsMode) ? 1 : 5);
                }
                //If the last sequence index is reached, the round ends and a new step is generated
                else {
                    //Reset for next step
                    sequenceIndex = 1;
                    // roundOver is set before the timer is cancelled, so a tick or finish that is
                    // already queued will not end the game.
                    roundOver = true;
                    if (roundTimer != null) roundTimer.cancel();
                    //Give the player more time in the next round
                    stepDelay += 250;
                    //Add the score for the tap
                    updateRoundAndScore(round, score += (kidsMode) ? 1 : 5);
                    setButtonsDisabled(true);
                    setInfoText("OK");
                    Thread sequencer = new Thread(new SequenceTask());
                    try {
                        // This sleeps on the tap thread, so further taps are ignored until the
                        // next playback starts.
                        Thread.sleep(1000);
                        sequencer.start();
                    } catch (InterruptedException ie) {

                    }
                }
            } else {
                //Player lost the game
                roundOver = true;
                if (roundTimer != null) roundTimer.cancel();
                endGame();
            }
        }
    }

    /**
     * Ends the game: shows the error, saves the gameplay if enabled, notifies the listener
     * and shows the results dialog.
     */
    private void endGame() {
        //Reset before showing the results screen
        sequenceIndex = 1;
        setButtonsDisabled(true);
        setInfoText("ERROR");
        if (settings.isSound())
            new SoundPlayer(getActivity(), R.raw.error, false, 500, 500).start();
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ie) {
        }
        // Kids-mode games are never saved or reported as a score.
        if (!kidsMode) {
            if (settings.isSave())
                new GameplayDatabase(getActivity()).saveGameplay(gameMode, score, round);
            listener.onRoundScore(gameMode, score);
        }
        showEndDialog();
    }

    private void showEndDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The NullPointerException is swallowed for when the fragment has already detached
                // and getActivity() returns null.
                try {
                    endDialog = new Dialog(getActivity());
                    endDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The dialog cannot be cancelled, so the close button is the only way to reach
                    // onEndDialogDismissed.
                    endDialog.setCancelable(false);
                    endDialog.setContentView(R.layout.dialog_game_end);
                    FontApplier.applyFont(endDialog.findViewById(R.id.parentLinearLayout), getActivity());
                    endDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ((TextView) endDialog.findViewById(R.id.textViewRound)).setText(String.valueOf(round));
                    ((TextView) endDialog.findViewById(R.id.textViewScore)).setText(String.valueOf(score));
                    View close = endDialog.findViewById(R.id.buttonClose);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            endDialog.dismiss();
                            listener.onEndDialogDismissed(true);
                        }
                    });
                    endDialog.show();
                } catch (NullPointerException npe) {

                }
            }
        });
    }

    /**
     * Creates a countdown timer for the duration set by stepDelay to determine whether or not the player
     * completed the sequence before the time runs out.
     */
    class GameTimer extends CountDownTimer {

        public GameTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The time ran out before the player finished, which counts as a loss. Setting
            // roundOver prevents this when the round was won or the fragment was paused.
            // endGame sleeps, so it runs on its own thread like a lost tap's, not on the main one.
            if (!roundOver) new Thread(new Runnable() {
                @Override
                public void run() {
                    endGame();
                }
            }).start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!roundOver) {
                //Display the time remaining for the player to repeat the sequence
                setInfoText(String.format(Locale.getDefault(), "%02d", (millisUntilFinished / 1000)) + ":" + String.format(Locale.getDefault(), "%02d", (millisUntilFinished % 1000 / 10)));
            } else {
                roundTimer.cancel();
            }
        }
    }

    /**
     * Runnable responsible for displaying a 3, 2, 1 countdown and initializing the SequenceTask Runnable.
     */
    class CountdownStarter implements Runnable {

        private int[] countdownImages = {R.drawable.three, R.drawable.two, R.drawable.one};
        private CountDownTimer startTimer;
        private int tickIndex = 0;

        @Override
        public void run() {
            setInfoText(getString(R.string.wait).toUpperCase());
            //The timer is created on the main thread through the handler
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With a 990 ms interval over 3000 ms, the ticks normally land before each
                    // remaining second, giving three images. tickIndex protects against a fourth
                    // tick.
                    startTimer = new CountDownTimer(3000, 990) {
                        @Override
                        public void onTick(long timeLeft) {
                            if (!paused) {
                                if (tickIndex < 3) {
                                    if (settings.isSound())
                                        new SoundPlayer(getActivity(), R.raw.beep, false, 500).start();
                                    setCellImage(countdownSwitcher, countdownImages[tickIndex]);
                                }
                                tickIndex++;
                            } else {
                                startTimer.cancel();
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (!paused) {
                                //Hide the countdown ImageSwitcher
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        countdownSwitcher.setVisibility(View.GONE);
                                    }
                                });
                                //Create the sequence and start the first round
                                sequence = new ArrayList<>();
                                Thread sequencer = new Thread(new SequenceTask());
                                sequencer.start();
                            }
                        }
                    };
                    startTimer.start();
                }
            }, 1000);
        }
    }

    /**
     * Builds the board's rows and cells, styles the board and the logo, and then starts the countdown.
     */
    class BoardBuilder implements Runnable {
        private int cellSize;
        private ImageView cellImage;
        private ImageSwitcher cell;
        private TableRow row;
        private GradientDrawable boardBackground;
        private ViewGroup.LayoutParams rowParams;

        private ImageView logoView;

        @Override
        public void run() {

            //Set the size of the cells according to the number of columns
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The cells fill the screen width minus 64 px. For example, (1080 - 64) / 2 =
                    // 508 px on the 2x2 board.
                    cellSize = (metrics.widthPixels - 64) / boardSize[1];

                    //Initialize the rows and cells
                    for (int i = 0; i < boardSize[0]; i++) {

                        row = new TableRow(getActivity());
                        for (int j = 0; j < boardSize[1]; j++) {
                            //New GridCell
                            cell = new GridCell(getActivity(), Integer.valueOf(i + "" + j), i, j);
                            //Set the factory
                            cell.setFactory(new ViewSwitcher.ViewFactory() {
                                @Override
                                public View makeView() {
                                    cellImage = new ImageView(getActivity());
                                    cellImage.setLayoutParams(new FrameLayout.LayoutParams(cellSize, cellSize));
                                    cellImage.setAdjustViewBounds(true);
                                    cellImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    return cellImage;
                                }
                            });

                            //Estado inicial
                            if (!(cell.getId() == 11 && gameMode == 2)) {
                                Thread idleThread = new Thread(new FlashTask(cell, 0, false));
                                idleThread.start();
                                cell.setSoundEffectsEnabled(false);
                                cell.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only one tap is processed at a time. Taps that arrive
                                        // while a TapHandler is running are dropped.
                                        if (tapThread == null || !tapThread.isAlive()) {
                                            tapThread = new Thread(new TapHandler(v));
                                            tapThread.start();
                                        }
                                    }
                                });
                            }
                            buttonGrid[i][j] = cell;

                            row.addView(cell, cellSize, cellSize);
                        }
                        rowParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        boardTable.addView(row, rowParams);
                        // This posts a disable after each row, so the board stays inert until the
                        // first sequence has played.
                        setButtonsDisabled(true);
                    }
                    boardBackground = new GradientDrawable();
                    boardBackground.setCornerRadii(new float[]{cellSize, cellSize, cellSize, cellSize, cellSize, cellSize, cellSize, cellSize});
                    boardBackground.setColor(Color.parseColor("#535353"));
                    boardBackground.setStroke(6, Color.BLACK);
                    boardTable.setBackground(boardBackground);
                }
            });

            // This is posted after the board runnable, so cellSize is already set when this runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    logoView = getView().findViewById(R.id.imageViewLogo);
                    rowParams = logoView.getLayoutParams();
                    int sideLength;
                    if (gameMode == 1 || gameMode == 3) {
                        // On 2x2 boards the logo is 70% of a cell. On the 3x3 board it is 1.5
                        // cells wide, sized to the centre spacer.
                        rowParams.width = cellSize - (int) (cellSize * 0.3);
                    } else {
                        rowParams.width = cellSize + (cellSize / 2);
                    }
                    sideLength = rowParams.width;
                    logoView.setLayoutParams(rowParams);
                    boardBackground = new GradientDrawable();
                    boardBackground.setCornerRadii(new float[]{cellSize, cellSize, cellSize, cellSize, cellSize, cellSize, cellSize, cellSize});
                    boardBackground.setColors(new int[]{Color.BLACK, Color.parseColor("#535353")});
                    boardBackground.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                    boardBackground.setGradientRadius(sideLength / 2);
                    logoView.setBackground(boardBackground);
                }
            });

            // This countdown starts right away, but CountdownStarter waits 1 s before its timer,
            // which lets the posted board setup run first.
            Thread countdown = new Thread(new CountdownStarter());
            countdown.start();
        }
    }

    private void updateRoundAndScore(final int round, final int score) {
        handler.post(new Runnable() {
                         @Override
                         public void run() {
                             if (!paused) {
                                 ((TextView) getView().findViewById(R.id.textViewRoundText)).setText(String.valueOf(round));
                                 ((TextView) getView().findViewById(R.id.textViewScoreText)).setText(String.valueOf(score));
                             }
                         }
                     });
    }

    private void setCellImage(final View cell, final int id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!paused) {

                    if (id != 0)
                        ((ImageSwitcher) cell).setImageResource(id);
                    else
                        ((ImageSwitcher) cell).setImageDrawable(null);
                }
            }
        });
    }

    private void setButtonsDisabled(final boolean disabled) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < boardSize[0]; i++) {
                    for (int j = 0; j < boardSize[1]; j++) {
                        buttonGrid[i][j].setEnabled(!disabled);
                    }
                }
            }
        });
    }


    private void setInfoText(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!paused) {
                    String message = text;
                    if (message != null) {
                        infoText.setBackground(null);
                        infoText.setTextColor(Color.BLACK);
                    } else if (kidsMode) {
                        // This counts how many times in a row the next expected colour repeats
                        // from sequenceIndex onward. For example, the sequence [1,1,1,0] at index
                        // 1 gives 3.
                        int consecutiveSameColorCells = 1;
                        for (int i = sequenceIndex; i < sequence.size() && sequence.get(sequenceIndex - 1).equals(sequence.get(i)); i++) {
                            consecutiveSameColorCells++;
                        }
                        message = String.valueOf(consecutiveSameColorCells);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setCornerRadii(new float[]{4, 4, 4, 4, 4, 4, 4, 4});
                        // The colour key is the cell ID, then "0", then the mode. For example,
                        // cell 11 in mode 1 gives 1101.
                        shape.setColor(ButtonColors.colorFor(Integer.valueOf(sequence.get(sequenceIndex - 1) + "0" + gameMode)));
                        infoText.setBackground(shape);
                        infoText.setTextColor(Color.WHITE);
                    }
                    try {
                        // The font shrinks as the text gets longer, capped at 18 sp. "OK" gives
                        // 30, which is capped to 18. Null text throws here and is skipped, so the
                        // size stays unchanged.
                        int textSize = 60 / message.length();
                        infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize > 18 ? 18 : textSize);
                    } catch (NullPointerException npe) {

                    }
                    infoText.setText(message);
                }
            }
        });
    }
    
}
