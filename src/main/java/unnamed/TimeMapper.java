package unnamed;

public interface TimeMapper {
}
