/*
 * Redacts sensitive content in three passes. First, caller-supplied regexes mask each matched
 * character with an asterisk. Then runs of twelve or more digits that pass the Luhn check, and
 * then 3-2-4 digit groups, are replaced with fixed notices. Regex matches are gathered as index
 * ranges against the unchanged message and merged before writing, so overlapping patterns mask
 * each character once. Card detection runs on a copy with non-alphanumerics removed, and each hit
 * is mapped back onto the original text.
 */
package com.zenrolix;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ContentMasker {
  /**
   * Group 1 is a run of at least twelve consecutive digits; the match is greedy, so a longer run
   * is taken whole.
   */
  private static final Pattern CREDIT_CARD_PATTERN = Pattern.compile("(\\d{12,})");
  /**
   * Group 1 holds three, two and four digits split by hyphens or spaces, e.g. "123-45 6789"; a
   * leading non-digit is consumed outside the group, and the lookahead stops a following digit
   * from matching.
   */
  private static final Pattern SSN_PATTERN =
      Pattern.compile("(?:^|\\D)(\\d{3}(-| )\\d{2}(-| )\\d{4})(?=\\D|$)");

  /**
   * Returns the message unchanged when the list is null or empty; source exists because the lambda
   * needs an effectively final variable.
   */
  static String redactPatterns(String message, List<Pattern> regex) {
    List<MatchRange> ranges = new ArrayList<>();

    if (regex != null && !regex.isEmpty()) {
      String source = message;
      regex.forEach(r -> collectMatches(source, ranges, r));
      message = replaceRanges(message, ranges);
    }

    return message;
  }

  /**
   * A null message yields null. Custom patterns run first, so digits they already turned into
   * asterisks are no longer seen by the card or SSN passes.
   */
  public static String redactSensitiveData(String message, List<Pattern> maskingRegex) {
    return Optional.ofNullable(message)
        .map(m -> redactWith(maskingRegex, m))
        .map(ContentMasker::redactCreditCards)
        .map(ContentMasker::redactSsn)
        .orElse(null);
  }

  private static String redactCreditCards(String message) {
    // Removing separators lets "1234 5678-9012 3456" be read as one digit run; letters are kept,
    // so digits on either side of a letter stay apart.
    String stripped = stripNonAlphanumeric(message);
    String replacement = "***Credit Card Number Not Allowed***";

    // Each number found in the stripped copy is replaced where it stands in the message, with its
    // separators.
    List<String> extracted = extractGroups(stripped, CREDIT_CARD_PATTERN).stream()
        .filter(ContentMasker::passesLuhn)
        .flatMap(digits -> extractGroups(message,
            Pattern.compile("(" + String.join("[^a-zA-Z0-9]*", digits.split("")) + ")")).stream())
        .collect(Collectors.toList());

    // Each text found by a rebuilt pattern is replaced at every literal occurrence. For digits
    // 1234, that pattern allows any non-alphanumeric run between digits, so it finds "12 - 34".
    return replaceAllPatterns(message, extracted, replacement);
  }

  private static String redactSsn(String message) {
    List<String> extracted = extractGroups(message, SSN_PATTERN);
    String replacement = "***Social Security Number Not Allowed***";

    return replaceAllPatterns(message, extracted, replacement);
  }

  private static String redactWith(List pattern, String message) {
    return redactPatterns(message, pattern);
  }

  private static void collectMatches(String message, List<MatchRange> ranges, Pattern regex) {
    Matcher matcher = regex.matcher(message);

    while (matcher.find()) {
      MatchResult result = matcher.toMatchResult();

      ranges.add(new MatchRange(result.start(), result.end()));
    }
  }

  private static List<String> extractGroups(String source, Pattern regex) {
    List<String> result = new ArrayList<>();
    Matcher matcher = regex.matcher(source);

    while (matcher.find()) {
      String group = matcher.group(1);

      result.add(group);
    }

    return result;
  }

  /**
   * Applies the strings in list order, each to the result of the previous replacement; an empty
   * list returns the message as is.
   */
  private static String replaceAllPatterns(
      String message,
      List<String> patterns,
      String replacement) {
    return patterns.stream()
        .reduce(message, (m, p) -> replaceMatches(replacement, m, p));
  }

  private static String replaceMatches(String replacement, String message, String element) {
    // The element passes through IdValidator.escapeRegex before use as the replaceAll pattern; the
    // notices contain no $ or backslash, so they are inserted literally.
    return message.replaceAll(IdValidator.escapeRegex(element), replacement);
  }

  private static String stripNonAlphanumeric(String message) {
    Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");

    return pattern.matcher(message).replaceAll("");
  }

  /**
   * Masks each merged range character by character, keeping the length, e.g. "pin 4321" with range
   * (4, 8) becomes "pin ****".
   */
  static String replaceRanges(String message, List<MatchRange> ranges) {
    ranges = mergeRanges(ranges);
    StringBuilder sb = new StringBuilder();
    MatchRange prev = null;

    if (ranges.isEmpty()) {
      return message;
    }

    for (MatchRange current : ranges) {
      sb.append(message.substring(prev == null ? 0 : prev.end, current.start));

      for (int i = 0; i < current.end - current.start; i++) {
        sb.append("*");
      }

      prev = current;
    }

    if (prev != null) {
      sb.append(message.substring(prev.end));
    }

    return sb.toString();
  }

  /**
   * Walks digits from the right, doubling every second one and folding a two-digit product with n
   * % 10 + 1. For "59", 9 plus 5 doubled (10, folded to 1) gives 10, which passes. Input must be
   * digits only, or Integer.parseInt throws.
   */
  private static boolean passesLuhn(String cc) {
    int sum = 0;
    boolean alternate = false;

    for (int i = cc.length() - 1; i >= 0; i--) {
      int n = Integer.parseInt(cc.substring(i, i + 1));

      if (alternate) {
        n *= 2;

        if (n > 9) {
          n = (n % 10) + 1;
        }
      }

      sum += n;
      alternate = !alternate;
    }

    return sum % 10 == 0;
  }


  /**
   * Sorts by start and joins ranges that overlap or touch: (0,3), (2,5), (5,7), (9,10) become
   * (0,7), (9,10). Lists of fewer than two are returned as given.
   */
  static List<MatchRange> mergeRanges(List<MatchRange> ranges) {
    if (ranges.size() < 2) {
      return ranges;
    }

    List<MatchRange> sorted = ranges.stream()
        .sorted(Comparator.comparingInt(range -> range.start))
        .collect(Collectors.toList());
    List<MatchRange> result = new ArrayList<>();
    MatchRange current = sorted.get(0);

    for (int i = 1; i < sorted.size(); i++) {
      MatchRange next = sorted.get(i);

      if (next.start <= current.end) {
        current = new MatchRange(current.start, Math.max(current.end, next.end));
      } else {
        result.add(current);
        current = next;
      }
    }

    result.add(current);

    return result;
  }

  /**
   * Start/end pair as produced by Matcher, start inclusive and end exclusive, compared by value.
   */
  static class MatchRange {
    final int start;
    final int end;

    public MatchRange(int start, int end) {
      this.start = start;
      this.end = end;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }

      if (o == null || getClass() != o.getClass()) {
        return false;
      }

      MatchRange that = (MatchRange) o;

      return start == that.start && end == that.end;
    }

    @Override
    public int hashCode() {
      return Objects.hash(start, end);
    }

    @Override
    public String toString() {
      return "(" + start + ", " + end + ")";
    }
  }
}
