/*
 * Decoded card: color is the code's high byte, value its low byte.
 */
package com.lanveria.common;

class EvaluatorCard {
    int color;
    int value;
    final PokerHandEvaluator owner;

    EvaluatorCard(PokerHandEvaluator evaluator) {
        owner = evaluator;
    }
}
