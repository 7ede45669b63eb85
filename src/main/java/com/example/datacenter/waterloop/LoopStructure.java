package com.example.datacenter.waterloop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A multiblock footprint read off a character grid ({@code layers} bottom → top, each row
 * a string of {@code cols} columns; {@code C} in the bottom layer is the controller).
 *
 * <p>Cell letters:
 * <ul>
 *   <li>{@code .} — not part of the structure;</li>
 *   <li>{@code C} — the controller itself, counted as a cell but not checked;</li>
 *   <li>{@code A} — must be air;</li>
 *   <li>a letter registered with {@link #ports} — accepts the port block, otherwise falls
 *       back to its part (if any);</li>
 *   <li>a letter registered with {@link #part} — must be that block. An unregistered
 *       letter never matches.</li>
 * </ul>
 */
public final class LoopStructure {
    private final String[][] layers;
    private final Map<Character, Predicate<BlockState>> parts = new HashMap<>();
    private final Set<Character> portLetters = new LinkedHashSet<>();
    private final Supplier<? extends Block> port;
    private final int rows, cols, controllerRow, controllerCol;

    /**
     * Rows and columns are read from the bottom layer's first row, so every layer and row must
     * have the same shape. Throws when the bottom layer has no C.
     */
    public LoopStructure(Supplier<? extends Block> port, String[]... layers) {
        this.layers = layers;
        this.port = port;
        this.rows = layers[0].length;
        this.cols = layers[0][0].length();
        int cr = -1, cc = -1;
        for (int r = 0; r < rows; r++) {
            // This takes the first C within a row, but a later row with a C overwrites it, so the
            // last such row wins.
            int i = layers[0][r].indexOf('C');
            if (i >= 0) {
                cr = r;
                cc = i;
            }
        }
        if (cr < 0) throw new IllegalArgumentException("no controller in the bottom layer");
        this.controllerRow = cr;
        this.controllerCol = cc;
    }

    /** Register {@code c} as the single part it stands for. */
    public LoopStructure part(char c, Supplier<? extends Block> block) {
        // The supplier is resolved on every test, not at registration. Registering the same letter
        // again replaces the earlier part.
        parts.put(c, s -> s.is(block.get()));
        return this;
    }

    /** Mark letters whose cells also accept the port block. */
    public LoopStructure ports(char... letters) {
        for (char c : letters) portLetters.add(c);
        return this;
    }

    public int height() { return layers.length; }
    public int rows() { return rows; }
    public int cols() { return cols; }

    public char letter(int y, int row, int col) { return layers[y][row].charAt(col); }

    /** Grid (layer, row, col) to world, relative to the controller facing {@code front}:
     *  rows run to the back, columns to the right. */
    public BlockPos at(BlockPos controller, Direction front, int y, int row, int col) {
        // Example: front NORTH gives back SOUTH and right WEST. With the controller at row 2, col
        // 1, the cell at row 3, col 4 lands 1 south and 3 west of it.
        Direction back = front.getOpposite(), right = front.getCounterClockWise();
        return controller.above(y).relative(back, row - controllerRow).relative(right, col - controllerCol);
    }

    /** Column offset from the controller's column. */
    public double localX(double col) {
        // Fractional input is allowed. Example: controllerCol 2 and col 3.5 give 1.5.
        return col - controllerCol;
    }

    /** Row offset from the controller's row. */
    public double localZ(double row) {
        return row - controllerRow;
    }

    /** A verdict: the found ports, the cells per letter, every structure cell, and the
     *  first failing cell if any. */
    public record Result(boolean ok, List<BlockPos> ports, Map<Character, List<BlockPos>> marks,
                         Set<BlockPos> cells, @Nullable BlockPos wrong) {
        public List<BlockPos> marked(char c) { return marks.getOrDefault(c, List.of()); }
    }

    /**
     * Walk the pattern. On the first failing cell the result has {@code ok=false} with
     * ports and marks empty and {@code wrong} naming the offender. Marks are collected
     * per letter in pattern order.
     */
    public Result check(Level level, BlockPos controller, Direction front) {
        List<BlockPos> foundPorts = new ArrayList<>();
        Map<Character, List<BlockPos>> marks = new HashMap<>();
        Set<BlockPos> cells = new LinkedHashSet<>();
        for (int y = 0; y < layers.length; y++) {
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    char c = letter(y, row, col);
                    if (c == '.') continue;
                    // The position is kept in sets, lists and the result, so it is stored in
                    // immutable form.
                    BlockPos p = at(controller, front, y, row, col).immutable();
                    // Cells are recorded before the block is tested. A failing result therefore
                    // carries the cells up to and including the offender.
                    cells.add(p);
                    // The controller is counted in cells and claimed, but it is never tested and
                    // never appears in marks.
                    if (c == 'C') continue;
                    BlockState s = level.getBlockState(p);
                    boolean ok;
                    if (c == 'A') ok = s.isAir();
                    else if (portLetters.contains(c) && s.is(port.get())) {
                        foundPorts.add(p);
                        ok = true;
                    }
                    else {
                        Predicate<BlockState> part = parts.get(c);
                        // A letter with no registered part fails here, unless the port test above
                        // already accepted the cell.
                        ok = part != null && part.test(s);
                    }
                    // An early return drops the ports and marks found so far.
                    if (!ok) return new Result(false, List.of(), Map.of(), cells, p);
                    marks.computeIfAbsent(c, k -> new ArrayList<>()).add(p);
                }
            }
        }
        return new Result(true, foundPorts, marks, cells, null);
    }
}
