/*
 * Fixed set of ranking kinds; declaration order fixes each ordinal.
 */
package app.core;

public enum RankingType {
    EXPERT, TOPLIST, TOPRATED, FRIENDSLOVE, POPULAR, BESTVINTAGE, FAVOURITESTYLE,
    NEWSTYLE, VALUEFORMONEY, WINESTYLEAWARDS
}
