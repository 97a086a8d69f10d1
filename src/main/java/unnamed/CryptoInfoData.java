package unnamed;

/** Encryption data of a sample; nothing here reads its members. */
public final class CryptoInfoData {
}
