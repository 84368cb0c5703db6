# Run by Jython from FileUploadController: extracts an uploaded photo archive.
import os
import zipfile


def unzip_image(zip_path, target_dir, name, kind):
    """Extracts zip_path into target_dir + kind, keeping the archive's <id_card>/<file> layout,
    so the photos land where physician.default.pictureDir looks for them."""
    dest = os.path.join(target_dir, kind)
    archive = zipfile.ZipFile(zip_path)
    try:
        files = [n for n in archive.namelist() if not n.endswith('/')]
        archive.extractall(dest)
    finally:
        archive.close()
    return '%s: %d files extracted to %s' % (name, len(files), dest)
