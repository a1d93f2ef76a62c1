package core;

public final class UnmatchedException extends RuntimeException {
}
